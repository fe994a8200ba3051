/*
 * Runs the message board screen for one id read from the launching intent. It passes list loads
 * and deletions to a presenter and renders the results through MessageBoardAdapter. The presenter
 * is built in initAdapter, so loadData and the scroll listener depend on that having run. The
 * scroll listener also uses the layout manager created in initViews. Reaching the last row while
 * idle switches the footer to its loading text and clears canLoadMore, and only showMessageBoards
 * or onLoadFinished set it again, so one scroll-triggered load is pending at a time.
 */
package com.alranix.drivepro.pages.messageBoardPage;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.databinding.MessageBoardPageLayoutBinding;
import com.alranix.drivepro.model.MessageBoard;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.messageboard.MessageBoardPresenterContract;
import app.messageboard.MessageBoardViewContract;
import app.messageboard.MessageBoardViewProxy;

public class MessageBoardPage extends BaseActivity implements MessageBoardViewContract {

    /**
     * Read from the QUQI_ID intent extra and passed to every load and delete. It stays 0 when the
     * intent or the extra is absent.
     */
    public long quqiId;
    private LinearLayoutManager layoutManager;
    private MessageBoardAdapter adapter;
    private MessageBoardPresenterContract presenter;
    /**
     * Guards the scroll-triggered load, so later idle scroll events cannot start a second request
     * before the presenter answers.
     */
    private boolean canLoadMore = true;
    private MessageBoardPageLayoutBinding binding;


    @Override
    protected View createContentView() {
        this.binding = MessageBoardPageLayoutBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void loadData() {
        this.presenter.loadMessageBoards(this.quqiId);
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
        if (intent != null) {
            this.quqiId = intent.getLongExtra("QUQI_ID", 0);
        }
        this.presenter = new MessageBoardViewProxy(this);
        this.adapter = new MessageBoardAdapter(this.context, new ArrayList());
        this.binding.recyclerView.setAdapter(adapter);
        // Clicks come only from message rows, because only those rows set a listener. The position
        // is resolved to an entry before any delete.
        this.adapter.setItemClickListener((position) -> {
            deleteBoard(position);
        });
        this.binding.recyclerView.setOnTouchListener((v, event) -> clearFocusOnTouch(v, event));
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, so a load starts once scrolling stops
                // rather than on every scroll frame.
                if (newState == 0 && canLoadMore) {
                    // Triggers when the last item, normally the footer, is fully visible. Example:
                    // with 11 items, the last completely visible position must reach 10.
                    if (adapter.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        adapter.updateFooter(true);
                        canLoadMore = false;
                        presenter.loadMessageBoards(quqiId);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns false so the touch is not consumed and the list still scrolls. It only clears focus
     * on the list at the initial press.
     */
    private boolean clearFocusOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.binding != null) {
            this.binding.recyclerView.clearFocus();
        }
        return false;
    }

    @Override
    public void onLoadFinished() {
        // Re-enables scroll loading and restores the footer's idle text even when no new entries
        // arrived.
        this.canLoadMore = true;
        this.adapter.updateFooter(false);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("留言板");
        layoutManager = new LinearLayoutManager(context);
        this.binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void refreshMessageBoards(List messageBoards) {
        this.adapter.resetItems(messageBoards);
        if (messageBoards == null || messageBoards.isEmpty()) {
            this.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initAdapter has created the presenter.
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showMessageBoards(List messageBoards, boolean allLoaded) {
        this.canLoadMore = true;
        this.adapter.setItems(messageBoards, allLoaded);
        if (messageBoards == null || messageBoards.isEmpty()) {
            this.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Out-of-range positions give null and send no delete request.
     */
    private void deleteBoard(int position) {
        MessageBoard board = this.adapter.getBoard(position);
        if (board == null) {
            return;
        }
        this.presenter.delete(this.quqiId, board);
    }
}
