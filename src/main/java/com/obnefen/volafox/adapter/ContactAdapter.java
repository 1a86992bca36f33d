/*
 * Binds each contact to a row and asks the SectionIndexAdapter whether that row starts a letter
 * group, so the letter shows once per group. The two adapters hold separate list references, so
 * after setData the section adapter needs the same list in the same order for the headers to
 * match.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * The rows of the contact book: avatar, name and position; the first contact of each index letter
 * shows the letter above it.
 */
public class ContactAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private List<JYContact> data;
    private final SectionIndexAdapter sectionAdapter;

    public ContactAdapter(Context context, List<JYContact> data, SectionIndexAdapter sectionAdapter) {
        this.context = context;
        this.data = data;
        this.sectionAdapter = sectionAdapter;
    }

    public void setData(List<JYContact> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<JYContact> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_contact_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JYContact contact = data.get(position);
        int section = sectionAdapter.getSectionForPosition(position);
        // A row starts a section when its section's first position is its own position. For
        // initials A, A, B the starts are 0 and 2, so row 1 maps to section 0 with start 0 and
        // gets no letter. The -1 check keeps sectionStarts from being read at -1.
        boolean sectionStart = section != -1 && sectionAdapter.getPositionForSection(section) == position;
        // This is set on every bind, true or false, because a recycled row keeps whatever the
        // previous contact left.
        holder.setVisible(R.id.tv_contact_section, sectionStart);
        holder.setText(R.id.tv_contact_section, contact.getInitial());
        holder.setText(R.id.tv_contact_name, contact.getUserName());
        holder.setText(R.id.tv_contact_position, contact.getPosition());
        ImageView avatar = holder.getView(R.id.iv_contact_avatar);
        Glide.with(context.getApplicationContext()).load(contact.getHeadImageUrl())
                .placeholder(R.drawable.icon_contact_avatar).into(avatar);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
