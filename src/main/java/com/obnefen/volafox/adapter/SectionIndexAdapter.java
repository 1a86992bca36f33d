package com.obnefen.volafox.adapter;

import android.widget.SectionIndexer;

import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a contact list sorted by index letter: one section per letter present, in list
 * order. Feeds the BubbleScroller and tells the ContactAdapter where a letter begins.
 */
public class SectionIndexAdapter implements SectionIndexer {

    private List<JYContact> data;
    private final List<String> sections = new ArrayList<>();
    /** The list position where each section begins. */
    private final List<Integer> sectionStarts = new ArrayList<>();

    public SectionIndexAdapter(List<JYContact> data) {
        setData(data);
    }

    public void setData(List<JYContact> data) {
        this.data = data;
        sections.clear();
        sectionStarts.clear();
        for (int i = 0; i < data.size(); i++) {
            String initial = data.get(i).getInitial();
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(initial)) {
                sections.add(initial);
                sectionStarts.add(i);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionStarts.get(section);
    }

    /** The section of the contact at position, or -1 for a position outside the list. */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return -1;
        }
        return sections.indexOf(data.get(position).getInitial());
    }
}
