package com.obnefen.volafox.bean;

import java.util.Arrays;
import java.util.List;

/**
 * A kind of file the attachment picker can show, as FileTypeUtil tells them apart: its name and
 * the FileTypeUtil types it takes (none: every kind).
 */
public class FileTypeBean {

    private final String name;
    private final List<Integer> types;

    public FileTypeBean(String name, Integer... types) {
        this.name = name;
        this.types = Arrays.asList(types);
    }

    public String getName() {
        return name;
    }

    /** Whether a file of this FileTypeUtil type belongs to the kind. */
    public boolean contains(int fileType) {
        return types.isEmpty() || types.contains(fileType);
    }
}
