/*
 * Tests BottomSheetFragment in its single and multiple modes, shown over three colour tags with
 * the second one preset. The choose helper shows the sheet in a bare AppCompatActivity, taps tags
 * by child index and confirms. The listener's answer is a list of chosen indexes, recorded in
 * answers.
 */
package com.obnefen.volafox.ui.field.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs under Robolectric so the fragment can be shown in a real activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetFragmentTest {

    /**
     * Collects each value the sheet's listener receives, fresh for every test.
     */
    private final List<Object> answers = new ArrayList<>();

    /** Shows the sheet over three options (the second chosen), taps the tags, then 确定. */
    private void choose(int mode, int... tags) {
        // Option 2 (B类, index 1) is passed as true and is expected to start chosen.
        ArrayList<FlowOptionBean> options = new ArrayList<>(Arrays.asList(new FlowOptionBean(1, "A类", "#81D4FA", false),
                new FlowOptionBean(2, "B类", "#81D4FA", true), new FlowOptionBean(3, "C类", "#81D4FA", false)));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomSheetFragment sheet = BottomSheetFragment.newInstance("客户类型", options, mode);
        sheet.setOnSelectedListener(answers::add);
        sheet.show(host.getSupportFragmentManager(), "TAG");
        // The fragment transaction from show runs asynchronously, so getView would be null before
        // the idle.
        Screens.idle();
        View view = sheet.getView();
        ViewGroup tagLayout = view.findViewById(R.id.ftl_sheet_options);
        for (int tag : tags) {
            tagLayout.getChildAt(tag).performClick();
        }
        view.findViewById(R.id.tv_sheet_confirm).performClick();
        Screens.idle();
    }

    @Test
    public void singleChoiceAnswersTheOneTappedTag() {
        // In single mode, tapping index 2 replaces the preset index 1, giving [2].
        choose(BottomSheetFragment.MODE_SINGLE, 2);
        assertEquals(Arrays.asList(2), answers.get(0));
    }

    @Test
    public void multipleChoiceKeepsThePresetAndAddsTheTapped() {
        // In multiple mode, the preset index 1 stays and index 0 is added, giving [0, 1] in
        // ascending order.
        choose(BottomSheetFragment.MODE_MULTIPLE, 0);
        assertEquals(Arrays.asList(0, 1), answers.get(0));
    }
}
