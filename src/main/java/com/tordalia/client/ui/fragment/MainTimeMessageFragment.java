/*
 * Shows the list of chat conversations loaded by a TimeMessageLoader, with a scrolling marquee and
 * a share button above it. onResume restarts the loader and registers a content observer on the
 * chat provider URI, and each change it reports calls reloadMessages. onPause unregisters the
 * observer, so changes made while the fragment is paused show up at the next resume. The marquee's
 * text, frequency and URL come from a network request, and both the marquee click and the share
 * button read the stored marqueeInfo. Tapping a row, or choosing chat from its context menu, opens
 * ChatActivity; delete removes that conversation.
 */
package com.tordalia.client.ui.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageButton;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.MarqueeInfoBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseListFragment;
import com.tordalia.app.ui.widget.AutoScrollTextView;
import com.tordalia.app.ui.widget.MarqueeListener;
import com.tordalia.client.adapter.TimeMessageAdapter;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.message.TimeMessage;
import com.tordalia.client.message.TimeMessageLoader;
import com.tordalia.client.ui.chat.ChatActivity;

import java.util.List;

/*
 * 消息队列Fragment
 * */
public class MainTimeMessageFragment extends BaseListFragment implements LoaderCallbacks<List<TimeMessage>>,
        MarqueeListener {
    private TimeMessageAdapter adapter;
    /**
     * The observer's Handler is created along with the fragment, so change callbacks run on that
     * thread's looper.
     */
    private ContentObserver chatObserver = new ChatDataObserver(this);
    private View emptyView;
    private AutoScrollTextView marqueeView;
    /**
     * Null until the marquee request succeeds; set in onSuccess and read by the share listener and
     * the detail runnable.
     */
    MarqueeInfoBean marqueeInfo;

    /**
     * The jid becomes the intent's data URI and the nickname goes in under
     * ChatActivity.EXTRA_NAME.
     */
    private void openChat(String jid, String nickname) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.setData(Uri.parse(jid));
        intent.putExtra(ChatActivity.EXTRA_NAME, nickname);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advertisement_autoscroll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.advertisement_nodata);
        marqueeView = (AutoScrollTextView) view.findViewById(R.id.advertisement_text);
        ImageButton shareImageButton = (ImageButton) view.findViewById(R.id.advertisement_share);
        shareImageButton.setOnClickListener(new ShareClickListener(this));
        // Long presses on list rows open the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupAdapter() {
        adapter = new TimeMessageAdapter(getActivity());
        setListAdapter(adapter);
    }

    private void requestMarquee() {
        sendRequest("marqueeInfo", PackagePostData.marqueeInfo(), MarqueeInfoBean.class);
    }

    @Override
    public void onMarqueeClick(int index) {
        // The clicked index is not used; the detail page opens from a runnable posted to the
        // marquee view's queue.
        marqueeView.post(new MarqueeDetailRunnable(this));
    }

    @Override
    public Loader<List<TimeMessage>> onCreateLoader(int id, Bundle args) {
        // The id and arguments are ignored; every load gets a fresh TimeMessageLoader.
        return new TimeMessageLoader(getActivity());
    }

    public void showMessages(Loader<List<TimeMessage>> loader, List<TimeMessage> chats) {
        // An empty list shows the no-data view; rows hide it.
        emptyView.setVisibility(chats.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setMessages(chats);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<List<TimeMessage>> loader, List<TimeMessage> data) {
        showMessages(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<List<TimeMessage>> loader) {
        adapter = null;
        setListAdapter(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The marquee request goes out before the adapter is set up; the response is handled in
        // onSuccess.
        requestMarquee();
        setupAdapter();
    }

    @Override
    public void onSuccess(OFNetMessage ofNetMessage) {
        super.onSuccess(ofNetMessage);
        if ("marqueeInfo".equals(ofNetMessage.threadName)) {
            marqueeInfo = (MarqueeInfoBean) ofNetMessage.responsebean;
            // The marquee gets the response's content as its single line of text and scrolls at
            // the given frequency.
            marqueeView.init(getActivity().getWindowManager(), new String[] { marqueeInfo.detail.marqueeContent },
                    marqueeInfo.detail.marqueeFrequency);
            marqueeView.startScroll();
            marqueeView.setMarqueeListener(this);
        }
    }

    public void reloadMessages() {
        // Restarting loader 0 drops the previous load and queries again; both onResume and the
        // content observer come through here.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadMessages();
        // With notifyForDescendants set to true, changes to URIs under the chat URI trigger a
        // reload too.
        getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(chatObserver);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        TimeMessage timeMsg = adapter.getMessage(position);
        openChat(timeMsg.getJid(), timeMsg.getName());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The pressed row's position selects the message whose name heads the menu.
        int index = ((AdapterContextMenuInfo) menuInfo).position;
        menu.setHeaderTitle(adapter.getMessage(index).getName());
        getActivity().getMenuInflater().inflate(R.menu.timechat_option, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = ((AdapterContextMenuInfo) item.getMenuInfo()).position;
        TimeMessage msg = adapter.getMessage(index);
        if (item.getItemId() == R.id.timechat_chat) {
            openChat(msg.getJid(), msg.getName());
            return true;
        } else if (item.getItemId() == R.id.timechat_delete) {
            // Deletes every row with that conversation's jid, then reloads the list.
            getActivity().getContentResolver().delete(ChatProvider.CONTENT_URI, "jid = ?",
                    new String[] { msg.getJid() });
            reloadMessages();
            return true;
        }
        return super.onContextItemSelected(item);
    }

}
