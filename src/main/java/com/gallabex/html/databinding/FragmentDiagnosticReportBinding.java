/*
 * Holds typed references into the diagnostic report layout, whose root is a LinearLayout with
 * twenty-one required descendants, one of them a DiagnosticRadarChartView. Either inflate overload
 * creates the tree and routes it through bind. Bind resolves each id in a fixed order and stops at
 * the first one that is absent; otherwise it builds the instance with every reference filled.
 * Every field is final, so screen code reads these views but cannot point the binding at another
 * tree.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;
import com.gallabex.html.diagnostic.DiagnosticRadarChartView;

/**
 * Use the static factory methods to create instances.
 */
public final class FragmentDiagnosticReportBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
     * plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton reportBack;

    @NonNull
    public final TextView reportCounts;

    @NonNull
    public final LinearLayout reportDimensionList;

    @NonNull
    public final MaterialButton reportEdit;

    @NonNull
    public final LinearLayout reportEmptyState;

    @NonNull
    public final LinearLayout reportIssueList;

    @NonNull
    public final TextView reportIssueTitle;

    @NonNull
    public final LinearLayout reportMetricList;

    @NonNull
    public final TextView reportOpenHistory;

    @NonNull
    public final LinearLayout reportPriorityList;

    /**
     * Typed as the app's own chart class, so the view under this id must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final DiagnosticRadarChartView reportRadarChart;

    @NonNull
    public final TextView reportRadarSubtitle;

    @NonNull
    public final TextView reportRadarTitle;

    @NonNull
    public final LinearLayout reportRecommendationList;

    @NonNull
    public final TextView reportRecommendationTitle;

    @NonNull
    public final MaterialButton reportRerun;

    @NonNull
    public final TextView reportScore;

    @NonNull
    public final TextView reportSource;

    @NonNull
    public final TextView reportSummary;

    @NonNull
    public final TextView reportVisualTitle;

    @NonNull
    public final TextView reportWorkspaceName;

    /**
     * Private so that instances come only from bind, after each argument has been found. Many
     * parameters share the TextView or LinearLayout type, so swapping two in the call at the end
     * of bind would still compile; keep both lists in the same order.
     */
    private FragmentDiagnosticReportBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton reportBack, @NonNull TextView reportCounts,
            @NonNull LinearLayout reportDimensionList, @NonNull MaterialButton reportEdit,
            @NonNull LinearLayout reportEmptyState, @NonNull LinearLayout reportIssueList,
            @NonNull TextView reportIssueTitle, @NonNull LinearLayout reportMetricList,
            @NonNull TextView reportOpenHistory, @NonNull LinearLayout reportPriorityList,
            @NonNull DiagnosticRadarChartView reportRadarChart,
            @NonNull TextView reportRadarSubtitle, @NonNull TextView reportRadarTitle,
            @NonNull LinearLayout reportRecommendationList,
            @NonNull TextView reportRecommendationTitle, @NonNull MaterialButton reportRerun,
            @NonNull TextView reportScore, @NonNull TextView reportSource,
            @NonNull TextView reportSummary, @NonNull TextView reportVisualTitle,
            @NonNull TextView reportWorkspaceName) {
        this.rootView = rootView;
        this.reportBack = reportBack;
        this.reportCounts = reportCounts;
        this.reportDimensionList = reportDimensionList;
        this.reportEdit = reportEdit;
        this.reportEmptyState = reportEmptyState;
        this.reportIssueList = reportIssueList;
        this.reportIssueTitle = reportIssueTitle;
        this.reportMetricList = reportMetricList;
        this.reportOpenHistory = reportOpenHistory;
        this.reportPriorityList = reportPriorityList;
        this.reportRadarChart = reportRadarChart;
        this.reportRadarSubtitle = reportRadarSubtitle;
        this.reportRadarTitle = reportRadarTitle;
        this.reportRecommendationList = reportRecommendationList;
        this.reportRecommendationTitle = reportRecommendationTitle;
        this.reportRerun = reportRerun;
        this.reportScore = reportScore;
        this.reportSource = reportSource;
        this.reportSummary = reportSummary;
        this.reportVisualTitle = reportVisualTitle;
        this.reportWorkspaceName = reportWorkspaceName;
    }

    /**
     * A covariant override: ViewBinding declares View, and this narrows it so callers can use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagnosticReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and the caller decides
        // where to add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagnosticReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed on purpose: with true the inflater would return the parent, and bind
        // would receive the parent as its root. Attaching happens in the next step instead.
        View root = inflater.inflate(R.layout.fragment_diagnostic_report, parent, false);
        if (attachToParent) {
            // Attaching here requires that a non-null parent was given.
            parent.addView(root);
        }
        // This is the same bind that outside callers use, so both paths apply the same checks.
        return bind(root);
    }

    @NonNull
    public static FragmentDiagnosticReportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump past the return to the error path with one
        // break, without nesting twenty-one ifs.
        missingId: {
            // The search covers descendants of the root, not the root view itself.
            id = R.id.report_back;
            // findChildViewById is generic, so assigning its result inserts a cast to ImageButton.
            // A view of another class under this id throws ClassCastException rather than
            // returning null.
            ImageButton reportBack = ViewBindings.findChildViewById(rootView, id);
            if (reportBack == null) {
                break missingId;
            }

            // Only the first missing id is reported; if several are absent, the next one shows up
            // only after this one is restored.
            id = R.id.report_counts;
            TextView reportCounts = ViewBindings.findChildViewById(rootView, id);
            if (reportCounts == null) {
                break missingId;
            }

            id = R.id.report_dimension_list;
            LinearLayout reportDimensionList = ViewBindings.findChildViewById(rootView, id);
            if (reportDimensionList == null) {
                break missingId;
            }

            id = R.id.report_edit;
            MaterialButton reportEdit = ViewBindings.findChildViewById(rootView, id);
            if (reportEdit == null) {
                break missingId;
            }

            id = R.id.report_empty_state;
            LinearLayout reportEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (reportEmptyState == null) {
                break missingId;
            }

            id = R.id.report_issue_list;
            LinearLayout reportIssueList = ViewBindings.findChildViewById(rootView, id);
            if (reportIssueList == null) {
                break missingId;
            }

            id = R.id.report_issue_title;
            TextView reportIssueTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportIssueTitle == null) {
                break missingId;
            }

            id = R.id.report_metric_list;
            LinearLayout reportMetricList = ViewBindings.findChildViewById(rootView, id);
            if (reportMetricList == null) {
                break missingId;
            }

            id = R.id.report_open_history;
            TextView reportOpenHistory = ViewBindings.findChildViewById(rootView, id);
            if (reportOpenHistory == null) {
                break missingId;
            }

            id = R.id.report_priority_list;
            LinearLayout reportPriorityList = ViewBindings.findChildViewById(rootView, id);
            if (reportPriorityList == null) {
                break missingId;
            }

            id = R.id.report_radar_chart;
            DiagnosticRadarChartView reportRadarChart = ViewBindings.findChildViewById(rootView, id);
            if (reportRadarChart == null) {
                break missingId;
            }

            id = R.id.report_radar_subtitle;
            TextView reportRadarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (reportRadarSubtitle == null) {
                break missingId;
            }

            id = R.id.report_radar_title;
            TextView reportRadarTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportRadarTitle == null) {
                break missingId;
            }

            id = R.id.report_recommendation_list;
            LinearLayout reportRecommendationList = ViewBindings.findChildViewById(rootView, id);
            if (reportRecommendationList == null) {
                break missingId;
            }

            id = R.id.report_recommendation_title;
            TextView reportRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportRecommendationTitle == null) {
                break missingId;
            }

            id = R.id.report_rerun;
            // reportRerun and reportEdit are typed MaterialButton, so a plain Button under either
            // id passes the search but fails the cast.
            MaterialButton reportRerun = ViewBindings.findChildViewById(rootView, id);
            if (reportRerun == null) {
                break missingId;
            }

            id = R.id.report_score;
            TextView reportScore = ViewBindings.findChildViewById(rootView, id);
            if (reportScore == null) {
                break missingId;
            }

            id = R.id.report_source;
            TextView reportSource = ViewBindings.findChildViewById(rootView, id);
            if (reportSource == null) {
                break missingId;
            }

            id = R.id.report_summary;
            TextView reportSummary = ViewBindings.findChildViewById(rootView, id);
            if (reportSummary == null) {
                break missingId;
            }

            id = R.id.report_visual_title;
            TextView reportVisualTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportVisualTitle == null) {
                break missingId;
            }

            id = R.id.report_workspace_name;
            TextView reportWorkspaceName = ViewBindings.findChildViewById(rootView, id);
            if (reportWorkspaceName == null) {
                break missingId;
            }

            // Reached only after all twenty-one searches returned non-null, so the constructor
            // receives no nulls. The root cast to LinearLayout is the last check that can fail.
            return new FragmentDiagnosticReportBinding((LinearLayout) rootView, reportBack,
                    reportCounts, reportDimensionList, reportEdit, reportEmptyState, reportIssueList,
                    reportIssueTitle, reportMetricList, reportOpenHistory, reportPriorityList,
                    reportRadarChart, reportRadarSubtitle, reportRadarTitle, reportRecommendationList,
                    reportRecommendationTitle, reportRerun, reportScore, reportSource,
                    reportSummary, reportVisualTitle, reportWorkspaceName);
        }
        // id here is the one that failed, since each step sets it before searching;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
