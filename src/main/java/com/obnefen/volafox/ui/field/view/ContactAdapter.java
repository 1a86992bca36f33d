/*
 * Binds the horizontal row of chosen people and departments that PersonSelectView shows. It reads
 * and changes that view's contactItems, contacts and depts lists directly. Each bound row gets a
 * ContactItemClickListener that calls back into onItemClick with the item and its position. Type 1
 * items show an avatar, and in a read-only field a click on one opens the person's detail screen.
 * Every other click removes the item from the owner's lists and refreshes the owner's adapter.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ShowContactBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class ContactAdapter extends CommonAdapter<ShowContactBean> {
    /**
     * The owning field, whose package-private lists, palette, adapter and editable flag this
     * adapter uses.
     */
    final PersonSelectView owner;

    ContactAdapter(PersonSelectView owner, Context context, int layoutId, List<ShowContactBean> datas) {
        super(context, layoutId, datas);
        this.owner = owner;
    }

    void onItemClick(ShowContactBean item, int position, View view) {
        // A read-only field opens the detail screen only for type 1 items. When the field is
        // editable any click removes the item, and a type 2 item is removed even in a read-only
        // field.
        if (!ContactAdapter.this.owner.editable && item.getType() == 1) {
            Intent intent = new Intent(mContext, PersonDetailActivity.class);
            // The id is read from the owner's list at the position captured at bind time, not from
            // the clicked item.
            intent.putExtra("KEY_CONTACT_USER_ID", owner.contactItems.get(position).getId());
            mContext.startActivity(intent);
        } else {
            //已选择的员工删除
            owner.contactItems.remove(position);
            // For type 1 the same position also indexes contacts, because the contacts come first
            // in contactItems.
            if (item.getType() == 1) {
                owner.contacts.remove(position);
            } else if (item.getType() == 2) {
                // contactItems lists all contacts and then all depts, so a type 2 item at position
                // p maps to depts index p minus the contact count. With 3 contacts, position 4
                // removes depts[1].
                owner.depts.remove(position - owner.contacts.size());
            }
            // owner.adapter is this adapter, so a full refresh rebinds every row and renews the
            // positions captured by the click listeners.
            owner.adapter.notifyDataSetChanged();
        }
    }

    protected void bindItem(ViewHolder holder, final ShowContactBean o, int position) {
        ImageView imgView = holder.getView(R.id.iv_head);
        TextView head = holder.getView(R.id.tv_tip);
        // Type 1 rows show an image avatar; all other rows hide it and show a text badge instead.
        if (o.getType() == 1){
            imgView.setVisibility(View.VISIBLE);
            head.setVisibility(View.GONE);
            ImageLoader.loadAvatar(mContext, imgView, o.getImgUrl(), o.getName(), 1);
        } else {
            imgView.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
            // The badge text is the first character of the name.
            head.setText(o.getName().charAt(0) + "");
            // mutate() gives this row its own drawable state, so setting its color does not
            // recolor other views that use the same resource.
            GradientDrawable bg = (GradientDrawable) mContext.getResources().getDrawable(R.drawable
                .shape_round_oa_type).mutate();
            // The fill and the 1dp stroke use the same palette color, cycling by position: with 8
            // colors, position 10 uses index 2.
            bg.setColor(Color.parseColor(owner.colors[position % owner.colors.length]));
            bg.setStroke(DensityUtils.dp2px(mContext, 1), Color.parseColor(owner.colors[position % owner.colors.length]));
            head.setBackgroundDrawable(bg);
        }
        holder.setText(R.id.tv_name, o.getName());
        // A new listener is set on every bind, so the captured position matches the row's current
        // position.
        holder.getConvertView().setOnClickListener(ContactItemClickListener.create(this, o, position));
    }

    @Override
    protected void convert(ViewHolder holder, ShowContactBean o, int position) {
        bindItem(holder, o, position);
    }
}
