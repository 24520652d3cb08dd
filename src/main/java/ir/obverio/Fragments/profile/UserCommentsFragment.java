/*
 * Loads the current user's comments once the view is created and lists them, with UpdatableView
 * switching between loading, content and error states. load is the single entry point: it runs
 * from onCreateView and again from the retry action, and each run replaces the whole list. The
 * inner adapter reads the fragment's comments list directly, so a refresh only needs to fill that
 * list and notify the adapter.
 */
package ir.obverio.Fragments.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.Comment;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/** The signed-in user's comments on shops, each with its text, date and review state. */
public class UserCommentsFragment extends BaseFragment {

    /**
     * Owned by the fragment and read by CommentsAdapter. It survives view recreation and is
     * replaced, not appended to, on each load.
     */
    private final List<Comment> comments = new ArrayList<>();
    private RecyclerView recyclerView;
    private UpdatableView updatableView;

    public static UserCommentsFragment newInstance() {
        UserCommentsFragment fragment = new UserCommentsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_comments_fragment, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("نظرات من");
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommentsAdapter());
        updatableView = view.findViewById(R.id.updatable_view);
        // Retry calls load again, which shows the loading state before sending the new request.
        updatableView.setRetryListener(this::load);
        load();
        return view;
    }

    private void load() {
        updatableView.showLoading();
        ApiClient.service.getUserComments().enqueue(new ApiCallback<ArrayList<Comment>>() {
            @Override
            public void onSuccess(ArrayList<Comment> body, Response<ArrayList<Comment>> response) {
                // The answer may arrive after the view is gone. Without this check, the views of a
                // destroyed layout would be updated.
                if (getView() == null)
                    return;
                // Clearing first means a repeated load shows only the newest answer. A null body
                // leaves an empty list, shown as content rather than as an error.
                comments.clear();
                if (body != null)
                    comments.addAll(body);
                recyclerView.getAdapter().notifyDataSetChanged();
                updatableView.showContent();
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (getView() != null)
                    updatableView.showError();
            }
        });
    }

    private final class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return comments.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse notification_row: the comment text goes in its title view, and the date
            // and review status, joined by " - ", go in its price view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Comment comment = comments.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(comment.getText());
            ((TextView) holder.itemView.findViewById(R.id.price)).setText(
                    comment.getCreation_date() + " - " + comment.getConfirmationStatus());
        }
    }
}
