package com.obnefen.volafox.utils.file.bean;

/**
 * A file the user picked, and where its upload stands: status 0 while uploading, 1 uploaded,
 * 2 failed. Once uploaded, key names it on the server and url reads it back.
 */
public class BaseFile {

    private String name;
    private String path;
    private long size;
    private int status;
    private String key;
    private String fileKey;
    private String url;

    /** The name without its extension. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The key with the file's suffix. */
    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", path=" + path + ", size=" + size
                + ", status=" + status + ", key=" + key + "}";
    }
}
