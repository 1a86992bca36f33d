/*
 * Shows colleagues with a tick read from a set of user ids that the owner passes in by reference;
 * the adapter only reads it and never changes a tick itself. A tap reports the contact and its
 * position. The owner then adds or removes the id and notifies the change, and the next bind
 * redraws the tick.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;
import java.util.Set;

/**
 * A list of colleagues to tick: avatar, name and position, ticked when the user id is in
 * checkedUserIds. A tap goes to the OnContactCheckListener; the owner changes checkedUserIds and
 * notifies the change.
 */
public class ContactCheckAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<JYContact> contacts;
    private final Set<String> checkedUserIds;
    private OnContactCheckListener onContactCheckListener;

    public ContactCheckAdapter(Context context, List<JYContact> contacts, Set<String> checkedUserIds) {
        this.context = context;
        this.contacts = contacts;
        this.checkedUserIds = checkedUserIds;
    }

    public void setOnContactCheckListener(OnContactCheckListener onContactCheckListener) {
        this.onContactCheckListener = onContactCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.item_contact_check);
        // The listener is attached once per holder, not per bind, so the position is read at tap
        // time with getAdapterPosition. By then the holder may be showing a different row than
        // when it was created.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // With no listener set, a tap does nothing.
                if (onContactCheckListener != null) {
                    onContactCheckListener.onContactCheck(contacts.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JYContact contact = contacts.get(position);
        holder.setText(R.id.tv_contact_name, contact.getUserName());
        holder.setText(R.id.tv_contact_position, contact.getPosition());
        ImageView check = holder.getView(R.id.iv_contact_check);
        // Membership is tested by user id, so a contact counts as ticked wherever its id appears.
        check.setImageResource(checkedUserIds.contains(contact.getUserId())
                ? R.drawable.icon_list_checked : R.drawable.icon_list_unchecked);
        ImageView avatar = holder.getView(R.id.iv_contact_avatar);
        // Glide gets the application context, so the load is not bound to one screen; the
        // placeholder shows until the picture arrives.
        Glide.with(context.getApplicationContext()).load(contact.getHeadImageUrl())
                .placeholder(R.drawable.icon_contact_avatar).into(avatar);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public interface OnContactCheckListener {
        void onContactCheck(JYContact contact, int position);
    }
}
