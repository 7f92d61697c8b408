/*
 * Lists the phone's address-book contacts with an invite button on each row. On resume the
 * fragment either rebinds contacts it already holds or asks ContactManager to load them. The
 * result arrives in onContactsLoaded, is copied into the contacts list, and a message to the
 * handler triggers the redraw. The adapter reads that same list object, and a LoadingStateView
 * over the list switches between states for loading, empty and filled. onCreateView must run
 * before onResume, because onResume uses adapter and stateView.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.sina973.R;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.ContactInfo;
import com.sina.sina973.utils.ContactManager;
import com.sina.sina973.utils.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

public class ContactInviteFragment extends BaseFragment2 implements View.OnClickListener, ContactManager.ContactsCallback {

    /**
     * Shared by reference with the adapter and refilled in place with clear then addAll, so the
     * adapter never needs a new reference.
     */
    private List<ContactInfo> contacts = new ArrayList<>();

    //UI相关
    private ViewGroup listContainer;
    private ViewGroup emptyContainer;
    private ListView listView;

    //标题栏
    private View titleView;
    //标题视图上的返回按钮
    private View topButton;

    private ContactListAdapter adapter;

    private ContactManager contactManager;

    //加载数据状态视图
    private LoadingStateView stateView;

    /**
     * holder is overwritten by every getView call, so after binding it points at the last row
     * bound. inviteStatus is the view that InviteCallback restyles on success.
     */
    ContactItemHolder holder;
    TextView inviteStatus;



    private void initViews(View view) {
        initTitle(view);
        initStateView(view);
        initListView(view);
    }

    /**
     * finish() comes first so that the overridePendingTransition call after it applies the
     * slide-out animation to this closing activity.
     */
    private void closePage() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    /**
     * 刷新整个列表数据
     */
    final void refreshList() {

        adapter.setContacts(contacts);
        adapter.notifyDataSetChanged();
        // An empty list puts the state view in state 3 and a filled one in state 2; the println
        // calls only write to standard output.
        if(contacts.size() <= 0){
            stateView.setState(3);
            System.out.println("flushListView");
        }else {
            stateView.setState(2);
            System.out.println("success flushlistview");
        }

    }

    /**
     * 从手机获取通讯录
     */
    private void requestContacts() {
        // Created on the first request and reused afterwards.
        if (contactManager == null) {
            contactManager = new ContactManager();
        }
        // The fragment itself is the callback, so the loaded list comes back through
        // onContactsLoaded.
        contactManager.loadContacts(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back button is handled; any other view routed here is ignored.
        if (view.getId() == R.id.ibFirstIcon) {
            closePage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false the existing mView is returned without running
        // initViews again.
        if (!needCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_contact_invite, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contacts loaded earlier are rebound and shown in state 2 without reloading. With none
        // held, a load starts and the state view keeps its current state until the callback.
        if (contacts.size() > 0) {
            adapter.setContacts(contacts);
            stateView.setState(2);
        } else {
            requestContacts();
        }

        // Runs on both paths, so the list redraws even before a load finishes.
        adapter.notifyDataSetChanged();
    }

    private void initStateView(View view) {
        listContainer = (ViewGroup) view.findViewById(R.id.status_container_051f);
        // The state view is attached inside the status container with this fragment as its
        // listener. It starts in state 0 under the loading title.
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(listContainer, this);
        stateView.setTitle(R.string.contact_loading);
        stateView.setState(0);
    }

    private void initTitle(View view) {
        titleView = view.findViewById(R.id.title_bar_0520);
        ViewHelper2.setBackgroundResource2(titleView, R.color.white);
        ViewHelper2.setIconResource(titleView, R.drawable.title_back_black);
        ViewHelper2.setTitleColor(titleView, getResources().getColor(R.color.title_text_black));
        ViewHelper2.setTitleText(titleView, "邀请手机联系人");
        topButton = view.findViewById(R.id.ibFirstIcon);
        topButton.setVisibility(View.VISIBLE);
        topButton.setOnClickListener(this);
        ViewHelper2.addContentView(getActivity(), titleView, R.layout.title_bar_add_content_view);
        emptyContainer = (ViewGroup) view.findViewById(R.id.empty_container_084b);
        emptyContainer.setVisibility(View.GONE);
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_0507);
        // The adapter gets the fragment's own contacts list, so filling that list in place is what
        // supplies its rows.
        adapter = new ContactListAdapter(contacts, getActivity());
        listView.setAdapter(adapter);
    }


    /**
     * 回调方法，填充数据
     */
    @Override
    public void onContactsLoaded(List<ContactInfo> list) {

        // A null or empty result shows state 3 and a toast asking the user to enable the contacts
        // permission. It returns before contacts is touched, so any earlier list stays as it was.
        if (list == null || list.size() == 0) {
            stateView.setState(3);
            ToastHelper toastHelper = new ToastHelper(getActivity());
            toastHelper.setText3("请开启联系人权限！");
            toastHelper.show();
            return;
        }

        contacts.clear();
        contacts.addAll(list);
        // The redraw goes through the handler as message 0 rather than touching views directly
        // here.
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);

    }

    private Handler handler = new RefreshHandler(this);

    /**
     * 邀请联系人
     */
    class InviteCallback implements TaskCallback {

        /**
         * Index into the fragment's contacts list; it must still point at the same contact when
         * the task finishes.
         */
        private int position;

        public InviteCallback(int position) {
            this.position = position;
        }

        @Override
        public void onTaskFinished(TaskModel taskModel) {

            // Stops without any UI work when the fragment is detached or its activity is gone or
            // finishing.
            if (ContactInviteFragment.this.isDetached()
                    || ContactInviteFragment.this.getActivity() == null
                    || ContactInviteFragment.this.getActivity().isFinishing()) {
                return;
            }
            // Success means the result string "200". The contact is flagged invited, and
            // inviteStatus gets the grey text, background and non-clickable state that getView
            // gives to invited rows. Any other result only shows a failure toast.
            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                contacts.get(position).setInvited(true);
                inviteStatus.setText("已邀请");
                inviteStatus.setTextColor(Color.parseColor("#c8c8c8"));
                inviteStatus.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.invite_button_bg));
                inviteStatus.setClickable(false);
                Toast.makeText(getActivity(), "邀请成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "邀请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 文件说明：通讯录列表适配器
     */
    class ContactListAdapter extends BaseAdapter {

        final ContactInviteFragment fragment = ContactInviteFragment.this;

        List<ContactInfo> contacts;

        Activity context;

        /**
         * 构造方法
         */
        public ContactListAdapter(List<ContactInfo> list, Activity activity) {
            contacts = list;
            context = activity;
        }

        /**
         * Replaces the reference only; the list is not copied.
         */
        public void setContacts(List<ContactInfo> list) {
            contacts = list;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero rows.
            if (contacts != null && contacts.size() > 0) {
                return contacts.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled. A new row inflates the layout and stores a ContactItemHolder as
            // its tag, while a recycled row reads that holder back. Either way, the fragment's
            // holder field ends up pointing at this row's holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_contact_list, null);
                holder = new ContactItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.txt_device);
                holder.inviteButton = (TextView) convertView.findViewById(R.id.invite_text);

                convertView.setTag(holder);
            } else {
                holder = (ContactItemHolder) convertView.getTag();
            }

            ContactInfo info = contacts.get(position);
            //为默认的Item复制
            if (info != null) {
                // prepare() runs on every bind, before the name is read.
                info.prepare();
                holder.nameText.setText(info.getName());
                // Invited contacts get the grey already-invited label and a non-clickable button;
                // the others get the dark invite label.
                if (info.isInvited()) {
                    holder.inviteButton.setText("已邀请");
                    holder.inviteButton.setTextColor(Color.parseColor("#c8c8c8"));
                    holder.inviteButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.invite_button_bg));
                    holder.inviteButton.setClickable(false);
                } else {
                    holder.inviteButton.setText("邀请");
                    holder.inviteButton.setTextColor(Color.parseColor("#343434"));
                    holder.inviteButton.setBackgroundResource(R.drawable.invite_button_bg);
                }
            } else {
                // A null entry returns the row unchanged, with no rebinding and no new click
                // listener, so a recycled row keeps what it showed before. Otherwise each bind
                // attaches a new ReplyClickListener2 carrying this contact and its position.
                return convertView;
            }
            //邀请点击事件
            holder.inviteButton.setOnClickListener(new ReplyClickListener2(this, info, position));
            return convertView;
        }
    }

    /**
     * 文件说明：ListView Item 内容视图
     */
    class ContactItemHolder {

        TextView nameText;
        TextView inviteButton;    //邀请

    }
}
