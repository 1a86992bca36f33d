/*
 * Presents a field's options as tags in a bottom sheet and reports which indexes the user picked.
 * newInstance packs the title, options and mode into the arguments. onCreateView reads them back,
 * seeds selectIndex from the options already marked selected and sets the tag layout to single or
 * multiple choice. Each tag change replaces selectIndex through onTagSelected. The confirm button
 * passes selectIndex to the listener and then closes the sheet; cancel only closes it.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.widget.flowtag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet from the bottom with a field's options as tags, for single (mode 1) or multiple (mode
 * 2) choice. The options marked selected start chosen; 确定 hands the indexes of the chosen ones
 * to the OnSelectedListener.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    /**
     * May stay null, in which case confirm just dismisses the sheet.
     */
    private OnSelectedListener onSelectedListener;
    private ArrayList<FlowOptionBean> options;
    /**
     * Holds indexes into options. It is seeded from the isSelect flags and then replaced whole on
     * each tag change.
     */
    private List<Integer> selectIndex = new ArrayList<>();

    public interface OnSelectedListener {
        void onSelected(List<Integer> selectIndex);
    }

    public static BottomSheetFragment newInstance(String title, ArrayList<FlowOptionBean> options, int mode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("options", options);
        args.putInt("mode", mode);
        BottomSheetFragment fragment = new BottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        // The options are read back from the arguments whenever the view is created, and
        // TagAdapter reads this field.
        options = (ArrayList<FlowOptionBean>) getArguments().getSerializable("options");
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(getArguments().getString("title"));
        // Cancel and confirm share one listener type, and onClick tells them apart by view id.
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(BottomSheetClickListener.create(this));
        view.findViewById(R.id.tv_sheet_confirm).setOnClickListener(BottomSheetClickListener.create(this));

        // With options [A, B, C] where only C is marked selected, selectIndex starts as [2].
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                selectIndex.add(i);
            }
        }
        FlowTagLayout tags = (FlowTagLayout) view.findViewById(R.id.ftl_sheet_options);
        // Any mode other than MODE_MULTIPLE, including a missing argument read as 0, gives single
        // choice.
        tags.setTagCheckedMode(getArguments().getInt("mode") == MODE_MULTIPLE
                ? FlowTagLayout.FLOW_TAG_CHECKED_MULTI : FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tags.setOnTagSelectListener(BottomSheetTagSelectListener.create(this));
        tags.setAdapter(new TagAdapter());
        return view;
    }

    void onClick(View view) {
        // The choice is reported only when confirm is tapped and a listener is set. Every click
        // still ends in dismiss.
        if (view.getId() == R.id.tv_sheet_confirm && onSelectedListener != null) {
            onSelectedListener.onSelected(selectIndex);
        }
        dismiss();
    }

    void onTagSelected(FlowTagLayout layout, List list) {
        // The layout's list is copied into a new ArrayList, so selectIndex is a separate list
        // object from the one the layout passed in.
        selectIndex = new ArrayList<>((List<Integer>) list);
    }

    /** One tag per option, chosen when the option is. */
    private class TagAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sheet_tag, parent, false);
            tag.setText(options.get(position).getContent());
            // The tag's look comes from the option's isSelect flag, which matches the seed of
            // selectIndex built in onCreateView.
            tag.setSelected(options.get(position).isSelect());
            return tag;
        }
    }
}
