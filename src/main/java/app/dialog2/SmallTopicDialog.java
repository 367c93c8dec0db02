/*
 * Shows a bottom-sheet dialog with the small topics in a four-column grid and reports the user's
 * choice through a TopicCallback. The caller must call setTopics before the view is created,
 * because the adapter that onViewCreated attaches is built there. The caller must also call
 * setClickListener before any tap, since both handlers call the callback without a null check. A
 * tap on an item's redo view reports that item's position. A tap on the confirm view reports a
 * confirmation. Either tap then dismisses the dialog.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.adapter.SmallTopicAdapter;

import framework.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SmallTopicDialog extends BaseDialog implements OnItemChildClickListener, View.OnClickListener {
    public final List<UnitDetailBean.DataBean.ResultBean.SmallListBean> topics = new ArrayList<>();
    public SmallTopicAdapter topicAdapter;
    public TopicCallback callback;

    /**
     * Appends to the existing list instead of replacing it, so calling this twice shows both
     * batches. It also builds a new adapter each time, which only reaches the RecyclerView if
     * onViewCreated runs afterwards.
     */
    public void setTopics(List<UnitDetailBean.DataBean.ResultBean.SmallListBean> topics) {
        this.topics.addAll(topics);
        topicAdapter = new SmallTopicAdapter(this.topics);
        topicAdapter.setOnItemChildClickListener(this);
        // Only views with this id forward clicks to onItemChildClick. A tap elsewhere on an item
        // does nothing.
        topicAdapter.addChildClickViewIds(R.id.tv_redo);
    }

    public void setClickListener(TopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_process_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // The window sits at the bottom at full screen width, and its enter and exit
            // animations come from DialogAnimations.
            window.setWindowAnimations(R.style.DialogAnimations);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The position is the adapter position, which matches the index in topics because the
        // adapter is built on that same list.
        callback.onSelect(position);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // This listener is attached only to tv_confirm, but the id check keeps other views from
        // triggering a confirm if they get this listener later.
        if (view.getId() == R.id.tv_confirm) {
            callback.onConfirm();
            dismiss();
        }
    }

    public interface TopicCallback {
        void onSelect(int position);

        void onConfirm();

    }
}
