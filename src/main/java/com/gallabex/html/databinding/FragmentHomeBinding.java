/*
 * Holds typed references into the home layout, a ConstraintLayout with sixteen required
 * descendants: four MaterialButtons plus a mix of LinearLayouts and TextViews. Both inflate
 * overloads create the tree and pass its root to bind. Bind resolves the ids in a fixed order and
 * stops at the first missing one; otherwise it passes every view to the private constructor.
 * Fields are final and set once, so a new view tree needs a new binding object.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

/**
 * Use the static factory methods to create instances.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout. Bind casts to that class, so a different root
     * type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout homeActiveProject;

    @NonNull
    public final TextView homeActiveProjectProgress;

    @NonNull
    public final TextView homeActiveProjectTitle;

    /**
     * One of four MaterialButton fields; a plain Button placed under any of their ids would pass
     * the search but fail the cast in bind.
     */
    @NonNull
    public final MaterialButton homeCheckProject;

    @NonNull
    public final TextView homeError;

    @NonNull
    public final LinearLayout homeHistory;

    @NonNull
    public final TextView homeHistorySummary;

    @NonNull
    public final MaterialButton homeOpenEditor;

    @NonNull
    public final LinearLayout homeProjects;

    @NonNull
    public final MaterialButton homeRunDiagnosis;

    @NonNull
    public final MaterialButton homeSettings;

    @NonNull
    public final LinearLayout homeWorkspaceCard;

    @NonNull
    public final TextView homeWorkspaceCount;

    @NonNull
    public final TextView homeWorkspaceMeta;

    @NonNull
    public final TextView homeWorkspaceName;

    @NonNull
    public final LinearLayout homeWorkspaces;

    /**
     * Private so only bind creates instances, after each view has been found. With seven TextView
     * and five LinearLayout parameters, two swapped arguments of the same type still compile, so
     * the call in bind must keep this exact order.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout homeActiveProject,
            @NonNull TextView homeActiveProjectProgress, @NonNull TextView homeActiveProjectTitle,
            @NonNull MaterialButton homeCheckProject, @NonNull TextView homeError,
            @NonNull LinearLayout homeHistory, @NonNull TextView homeHistorySummary,
            @NonNull MaterialButton homeOpenEditor, @NonNull LinearLayout homeProjects,
            @NonNull MaterialButton homeRunDiagnosis, @NonNull MaterialButton homeSettings,
            @NonNull LinearLayout homeWorkspaceCard, @NonNull TextView homeWorkspaceCount,
            @NonNull TextView homeWorkspaceMeta, @NonNull TextView homeWorkspaceName,
            @NonNull LinearLayout homeWorkspaces) {
        this.rootView = rootView;
        this.homeActiveProject = homeActiveProject;
        this.homeActiveProjectProgress = homeActiveProjectProgress;
        this.homeActiveProjectTitle = homeActiveProjectTitle;
        this.homeCheckProject = homeCheckProject;
        this.homeError = homeError;
        this.homeHistory = homeHistory;
        this.homeHistorySummary = homeHistorySummary;
        this.homeOpenEditor = homeOpenEditor;
        this.homeProjects = homeProjects;
        this.homeRunDiagnosis = homeRunDiagnosis;
        this.homeSettings = homeSettings;
        this.homeWorkspaceCard = homeWorkspaceCard;
        this.homeWorkspaceCount = homeWorkspaceCount;
        this.homeWorkspaceMeta = homeWorkspaceMeta;
        this.homeWorkspaceName = homeWorkspaceName;
        this.homeWorkspaces = homeWorkspaces;
    }

    /**
     * Narrows the return type from View so callers get ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and attachToParent false, which
        // returns a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so it returns the layout's root; with true it
        // would return the parent, which bind would then cast.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here and requires that a parent was given.
            parent.addView(root);
        }
        // Shares bind with direct callers, so both routes go through the same checks.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // One break from any failed lookup skips the return and lands on the error path, with id
        // left at the id that failed.
        missingId: {
            id = R.id.home_active_project;
            // The search looks through the root's descendants, and the assignment casts the result
            // to LinearLayout; null means no view with this id was found below the root.
            LinearLayout homeActiveProject = ViewBindings.findChildViewById(rootView, id);
            if (homeActiveProject == null) {
                break missingId;
            }

            id = R.id.home_active_project_progress;
            TextView homeActiveProjectProgress = ViewBindings.findChildViewById(rootView, id);
            if (homeActiveProjectProgress == null) {
                break missingId;
            }

            id = R.id.home_active_project_title;
            TextView homeActiveProjectTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeActiveProjectTitle == null) {
                break missingId;
            }

            id = R.id.home_check_project;
            MaterialButton homeCheckProject = ViewBindings.findChildViewById(rootView, id);
            if (homeCheckProject == null) {
                break missingId;
            }

            // Ids are tried in alphabetical order of name, and only the first one missing in that
            // order gets reported.
            id = R.id.home_error;
            TextView homeError = ViewBindings.findChildViewById(rootView, id);
            if (homeError == null) {
                break missingId;
            }

            id = R.id.home_history;
            LinearLayout homeHistory = ViewBindings.findChildViewById(rootView, id);
            if (homeHistory == null) {
                break missingId;
            }

            id = R.id.home_history_summary;
            TextView homeHistorySummary = ViewBindings.findChildViewById(rootView, id);
            if (homeHistorySummary == null) {
                break missingId;
            }

            id = R.id.home_open_editor;
            MaterialButton homeOpenEditor = ViewBindings.findChildViewById(rootView, id);
            if (homeOpenEditor == null) {
                break missingId;
            }

            id = R.id.home_projects;
            LinearLayout homeProjects = ViewBindings.findChildViewById(rootView, id);
            if (homeProjects == null) {
                break missingId;
            }

            id = R.id.home_run_diagnosis;
            MaterialButton homeRunDiagnosis = ViewBindings.findChildViewById(rootView, id);
            if (homeRunDiagnosis == null) {
                break missingId;
            }

            id = R.id.home_settings;
            MaterialButton homeSettings = ViewBindings.findChildViewById(rootView, id);
            if (homeSettings == null) {
                break missingId;
            }

            id = R.id.home_workspace_card;
            LinearLayout homeWorkspaceCard = ViewBindings.findChildViewById(rootView, id);
            if (homeWorkspaceCard == null) {
                break missingId;
            }

            id = R.id.home_workspace_count;
            TextView homeWorkspaceCount = ViewBindings.findChildViewById(rootView, id);
            if (homeWorkspaceCount == null) {
                break missingId;
            }

            id = R.id.home_workspace_meta;
            TextView homeWorkspaceMeta = ViewBindings.findChildViewById(rootView, id);
            if (homeWorkspaceMeta == null) {
                break missingId;
            }

            id = R.id.home_workspace_name;
            TextView homeWorkspaceName = ViewBindings.findChildViewById(rootView, id);
            if (homeWorkspaceName == null) {
                break missingId;
            }

            id = R.id.home_workspaces;
            LinearLayout homeWorkspaces = ViewBindings.findChildViewById(rootView, id);
            if (homeWorkspaces == null) {
                break missingId;
            }

            // Reached only when all sixteen searches succeeded, so every argument is non-null; the
            // ConstraintLayout cast of the root is the last step that can fail.
            return new FragmentHomeBinding((ConstraintLayout) rootView, homeActiveProject,
                    homeActiveProjectProgress, homeActiveProjectTitle, homeCheckProject, homeError,
                    homeHistory, homeHistorySummary, homeOpenEditor, homeProjects, homeRunDiagnosis,
                    homeSettings, homeWorkspaceCard, homeWorkspaceCount, homeWorkspaceMeta,
                    homeWorkspaceName, homeWorkspaces);
        }
        // For example, if every view up to home_settings is present but home_workspace_card is
        // missing, id holds R.id.home_workspace_card here, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
