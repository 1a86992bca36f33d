package com.obnefen.volafox.ui.crm.achievement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.OverViewBean;
import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.trend.MyMarkerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩统计: the achievement of the user, a colleague, a department or the whole company over the
 * latest days, weeks or months: an overview of four figures (customers added, follow-ups, visits,
 * customers who bought) and their trend chart. The chart's switches set the step (日/周/月), how
 * many steps, per step or running totals, and straight or curved lines. A figure, or the chart's
 * 明细, lists the people behind it.
 */
public class AchievementActivity extends JYActivity {

    static final String[] PERIODS = {"按日", "按周", "按月"};
    static final String[] RANGES = {"近7期", "近15期", "近30期"};
    static final String[] SCALES = {"按期", "累计"};
    static final String[] MODES = {"折线", "曲线"};
    private static final int[] COUNTS = {7, 15, 30};
    private static final int[] LINE_COLORS = {R.color.trend_line_new, R.color.trend_line_follow,
            R.color.trend_line_visit, R.color.trend_line_deal};

    private TextView tvScope;

    private final List<OverViewBean> overviews = new ArrayList<>();
    private final List<TrendBean> trends = new ArrayList<>();
    private CommonAdapter<OverViewBean> overviewAdapter;
    private TrendAdapter trendAdapter;

    /** Whose achievement: a user's, else a department's, else (both empty) the company's. */
    private String userId;
    private String deptId = "";
    /** The chosen entries of PERIODS, RANGES, SCALES and MODES. */
    private int period;
    private int range;
    private int scale;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        setTitleText("业绩统计");
        tvScope = findView(R.id.tv_achievement_scope);
        userId = AppSettings.getUserInfo().getUserId();
        tvScope.setText(AppSettings.getUserInfo().getName());
        tvScope.setOnClickListener(v -> DialogUtils.showListDialog(getContext(), "查看范围",
                new String[]{"部门", "人员", "全公司"}, AchievementDialogClickListener.create(this)));

        RecyclerView overviewList = findView(R.id.rv_overview);
        overviewList.setLayoutManager(new GridLayoutManager(this, 4));
        overviewAdapter = new CommonAdapter<OverViewBean>(this, R.layout.item_achievement_overview, overviews) {
            @Override
            protected void convert(ViewHolder holder, OverViewBean bean, int position) {
                holder.setText(R.id.tv_overview_count, String.valueOf(bean.getCount()));
                holder.setText(R.id.tv_overview_name, bean.getName());
            }
        };
        overviewAdapter.setOnItemClickListener(OverViewItemClickListener.getInstance());
        overviewList.setAdapter(overviewAdapter);

        RecyclerView trendList = findView(R.id.rv_trend);
        trendList.setLayoutManager(new LinearLayoutManager(this));
        trendAdapter = new TrendAdapter();
        trendAdapter.setOnItemClickListener(TrendItemClickListener.getInstance());
        trendList.setAdapter(trendAdapter);

        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_ACHIEVEMENT", AchievementFilterAction.create(this));
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_ACHIEVEMENT_DEPT", AchievementSyncAction.create(this));
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", AchievementLoadAction.create(this));
        loadAchievement();
    }

    private void loadAchievement() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("deptId", deptId);
        params.put("period", String.valueOf(period + 1));
        params.put("count", String.valueOf(COUNTS[range]));
        RetrofitHelper.execute(ApiClient.getService().achievementGetAllInfo(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                overviews.clear();
                trends.clear();
                try {
                    JSONObject info = new JSONObject(data);
                    overviews.addAll(JsonUtils.parseList(info.optString("overview"), OverViewBean.class));
                    trends.addAll(JsonUtils.parseList(info.optString("trends"), TrendBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                overviewAdapter.notifyDataSetChanged();
                trendAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The scope dialog: a department or a colleague to pick, or the whole company. */
    final void onScopeChosen(DialogInterface dialog, int which) {
        if (which == 0) {
            SelectPersonActivity.startForDept(getContext(), "ACHIEVEMENT_DEPT", true, deptId, "");
        } else if (which == 1) {
            SelectPersonActivity.start(getContext(), "ACHIEVEMENT", true, "", "", userId);
        } else {
            showScope("", "", "全公司");
        }
    }

    /** A colleague was picked (a set of JYContact; none keeps the scope). */
    final void onPersonChosen(Object result) {
        Collection<?> picked = (Collection<?>) result;
        if (!picked.isEmpty()) {
            JYContact contact = (JYContact) picked.iterator().next();
            showScope(contact.getUserId(), "", contact.getUserName());
        }
    }

    /** A department was picked (a set of JYDept; none keeps the scope). */
    final void onDeptChosen(Object result) {
        Collection<?> picked = (Collection<?>) result;
        if (!picked.isEmpty()) {
            JYDept dept = (JYDept) picked.iterator().next();
            showScope("", String.valueOf(dept.getDeptId()), dept.getDeptName());
        }
    }

    private void showScope(String userId, String deptId, String name) {
        this.userId = userId;
        this.deptId = deptId;
        tvScope.setText(name);
        loadAchievement();
    }

    /** Records were changed elsewhere. */
    final void onRecordsChanged(Object message) {
        loadAchievement();
    }

    /** A figure of the overview: the people behind it, most first. */
    static void onOverViewItemClick(View view, RecyclerView.ViewHolder holder, OverViewBean bean, int position) {
        view.getContext().startActivity(AchievementStatisticsActivity.intent(view.getContext(), bean.getName(),
                bean.getType(), bean.getStartDate(), bean.getEndDate(), bean.getUserId(), bean.getDeptId()));
    }

    /** A tap on a trend's card folds its chart away or shows it again. */
    static void onTrendItemClick(View view, RecyclerView.ViewHolder holder, TrendBean bean, int position) {
        View chart = holder.itemView.findViewById(R.id.line_chart);
        chart.setVisibility(chart.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** A touched point of a trend chart (its step and value), which the marker shows. */
    static void onMarkerCallBack(float x, String value) {
        Logger.debug("trend point " + (int) x + ": " + value);
    }

    /** Each line's name as the marker shows it before the value. */
    private static String[] markerLabels(String[] names) {
        String[] labels = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            labels[i] = names[i] + "：";
        }
        return labels;
    }

    /** Puts the trend's lines on the chart: per step or running totals, straight or curved. */
    private void showTrend(LineChart chart, TrendBean bean) {
        List<ILineDataSet> lines = new ArrayList<>();
        for (int line = 0; line < bean.getNames().length; line++) {
            List<Entry> entries = new ArrayList<>();
            float total = 0;
            for (int step = 0; step < bean.getLabels().length; step++) {
                total += bean.getValues()[line][step];
                entries.add(new Entry(step, scale == 1 ? total : bean.getValues()[line][step]));
            }
            LineDataSet set = new LineDataSet(entries, bean.getNames()[line]);
            set.setColor(ContextCompat.getColor(this, LINE_COLORS[line % LINE_COLORS.length]));
            set.setMode(mode == 1 ? LineDataSet.Mode.CUBIC_BEZIER : LineDataSet.Mode.LINEAR);
            lines.add(set);
        }
        chart.setData(new LineData(lines));
        chart.invalidate();
    }

    /** The switch's next entry of labels after the one it shows, which it shows from now on. */
    private static int next(String[] labels, View view) {
        TextView text = (TextView) view;
        int index = 0;
        while (!labels[index].contentEquals(text.getText())) {
            index++;
        }
        index = (index + 1) % labels.length;
        text.setText(labels[index]);
        return index;
    }

    /** The trend cards: a chart of the trend's lines with the touched point's marker, its switches and 明细. */
    class TrendAdapter extends CommonAdapter<TrendBean> {

        TrendAdapter() {
            super(AchievementActivity.this, R.layout.item_achievement_trend, trends);
        }

        @Override
        protected void convert(ViewHolder holder, TrendBean bean, int position) {
            holder.setText(R.id.tv_trend_title, bean.getTitle());
            LineChart chart = holder.getView(R.id.line_chart);
            chart.setTag(bean);
            MyMarkerView marker = (MyMarkerView) chart.getMarker();
            if (marker == null) {
                marker = new MyMarkerView(mContext, R.layout.view_trend_marker);
                marker.setChartView(chart);
                marker.setCallBack(TrendMarkerCallback.getInstance());
                chart.setMarker(marker);
            }
            marker.setStrLabels(markerLabels(bean.getNames()));
            marker.setxRealValues(bean.getDates());
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(bean.getLabels()));
            showTrend(chart, bean);

            holder.setText(R.id.tv_trend_period, PERIODS[period]);
            holder.getView(R.id.tv_trend_period).setOnClickListener(ChartPeriodClickListener.create(this, chart, PERIODS));
            holder.setText(R.id.tv_trend_range, RANGES[range]);
            holder.getView(R.id.tv_trend_range).setOnClickListener(ChartRangeClickListener.create(this, chart, RANGES));
            holder.setText(R.id.tv_trend_scale, SCALES[scale]);
            holder.getView(R.id.tv_trend_scale).setOnClickListener(ChartScaleClickListener.create(this, chart, SCALES));
            holder.setText(R.id.tv_trend_mode, MODES[mode]);
            holder.getView(R.id.tv_trend_mode).setOnClickListener(ChartModeClickListener.create(this, chart, MODES));
            holder.getView(R.id.tv_trend_detail).setOnClickListener(TrendDetailClickListener.create(this, bean));
        }

        /** Days, weeks or months: the chart empties until the trend of the new steps is in. */
        void onPeriodClick(LineChart chart, String[] labels, View view) {
            period = next(labels, view);
            chart.clear();
            loadAchievement();
        }

        /** How many steps back: the chart empties until the longer or shorter trend is in. */
        void onRangeClick(LineChart chart, String[] labels, View view) {
            range = next(labels, view);
            chart.clear();
            loadAchievement();
        }

        /** Per step or running totals. */
        void onScaleClick(LineChart chart, String[] labels, View view) {
            scale = next(labels, view);
            showTrend(chart, (TrendBean) chart.getTag());
        }

        /** Straight or curved lines. */
        void onModeClick(LineChart chart, String[] labels, View view) {
            mode = next(labels, view);
            showTrend(chart, (TrendBean) chart.getTag());
        }

        /** 明细: the people behind the trend, over its days. */
        void onTrendDetailClick(TrendBean bean, View view) {
            startActivity(AchievementStatisticsActivity.intent(getContext(), bean.getTitle(), 0,
                    bean.getStartDate(), bean.getEndDate(), bean.getUserId(), bean.getDeptId()));
        }
    }
}
