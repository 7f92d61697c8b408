/*
 * Shows the topic moderators passed in the launching intent's "data" extra; launchModeratorList
 * starts ForumModeratorListActivity with that list. onCreate takes the list and, for a logged-in
 * user, asks UserStateProcess for the follow state of all moderators at once, handing the reply to
 * AttendStatusCallback. ModeratorAdapter reads the shared moderators list at render time, showing
 * either the follow or the followed button from isAttend and wiring per-row listeners.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.ForumModeratorListActivity;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ForumModeratorFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Starts empty and is replaced in onCreate by the intent's list; the adapter reads this field
     * directly, so any change to it shows on the next render.
     */
    List<TopicAnchorModel> moderators;
    private ImageView backButton;
    private ListView listView;

    ModeratorAdapter adapter;

    public ForumModeratorFragment() {
          moderators = new ArrayList();
    }

    /**
     * overridePendingTransition comes right after finish so the slide-out animation applies to
     * this exit.
     */
    private void closePage() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    /**
     * Joins every absId with commas and no trailing comma, e.g. ids a, b, c give "a,b,c" and a
     * single id gives just "x"; an empty list sends an empty string.
     */
    private void loadAttendStatus() {
          StringBuilder sb = new StringBuilder();
          for(int i=0;i<this.moderators.size();++i){
              if (i < this.moderators.size() - 1) {
                  sb.append(this.moderators.get(i).getAbsId()+",");
              }else {
                  sb.append(this.moderators.get(i).getAbsId());
              }
          }
          UserStateProcess.requestUserState(sb.toString(), new AttendStatusCallback(this));
    }

    /**
     * Only the back button is handled; other ids fall through with no action.
     */
    public void onClick(View view) {
          switch(view.getId()){
              case R.id.back_button: closePage();
          }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The list must be present under "data"; launchModeratorList puts an ArrayList there.
        moderators = (List)getActivity().getIntent().getSerializableExtra("data");
        // Follow state is only requested for a logged-in user; otherwise each model keeps the
        // isAttend it arrived with.
        if(UserManager.getInstance().isLogin()){
            this.loadAttendStatus();
        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
          if (!shouldCreateView()) {
              return mView;
          }
          mView = layoutinflater.inflate(R.layout.fragment_forum_moderator_list, viewgroup, false);
          this.initViews(mView);
          return mView;
    }

    /**
     * ArrayList is Serializable, which lets the list travel in the intent and be read back with
     * getSerializableExtra.
     */
    public static void launchModeratorList(Activity activity, ArrayList<TopicAnchorModel> arraylist) {
          Intent intent = new Intent(activity, ForumModeratorListActivity.class);
          intent.putExtra("data", arraylist);
          activity.startActivity(intent);
    }

    private void initViews(View view) {
          backButton = ((ImageView)view.findViewById(R.id.back_button));
          listView = ((ListView)view.findViewById(R.id.forum_category_list));
          ModeratorAdapter moderatoradapter1 = new ModeratorAdapter();
          adapter = moderatoradapter1;
          listView.setAdapter(adapter);
          backButton.setOnClickListener(this);
    }

    /**
     * Caches the six row views so recycled rows skip findViewById.
     */
    class ModeratorViewHolder {
          ColorSimpleDraweeView imageView;
          ColorSimpleDraweeView authIconView;
          TextView titleView;
          TextView authNameView;
          ShadowRectangle followButton;
          ShadowRectangle unfollowButton;

          public ModeratorViewHolder() {

          }
    }

    class ModeratorAdapter extends BaseAdapter {
        final ForumModeratorFragment fragment = ForumModeratorFragment.this;

        public int getCount() {
            return moderators.size();
        }

        public Object getItem(int i) {
            return moderators.get(i);
        }

        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
              ModeratorViewHolder holder;
              TopicAnchorModel topicanchormodel;
              // A null convertView means a new row is inflated and its holder stored as the tag;
              // recycled rows reuse that holder.
              if(view == null) {
                  view = View.inflate(getActivity(), R.layout.adapter_moderator, null);
                  holder = new ModeratorViewHolder();
                  holder.imageView = (ColorSimpleDraweeView) view.findViewById(R.id.thumbnail);
                  holder.titleView = ((TextView)view.findViewById(R.id.title));
                  holder.followButton = ((ShadowRectangle)view.findViewById(R.id.moderator_follow));
                  holder.unfollowButton = ((ShadowRectangle)view.findViewById(R.id.moderator_followed));
                  holder.authIconView = ((ColorSimpleDraweeView)view.findViewById(R.id.txt_ico));
                  holder.authNameView = ((TextView)view.findViewById(R.id.txt_name));
                  view.setTag(holder);
              } else {
                  holder = (ModeratorViewHolder)view.getTag();
              }
              topicanchormodel = moderators.get(i);
              if(topicanchormodel != null) {
                  // The certification icon and name are shown only when the icon URL is non-empty;
                  // otherwise both are hidden, so a recycled row does not keep another moderator's
                  // badge.
                  if(topicanchormodel.getAuthIcon() != null && !TextUtils.isEmpty(topicanchormodel.getAuthIcon())) {
                      holder.authIconView.setImageUrl(topicanchormodel.getAuthIcon(), holder.authIconView, false);
                      holder.authNameView.setText(topicanchormodel.getAuthName());
                      holder.authIconView.setVisibility(View.VISIBLE);
                      holder.authNameView.setVisibility(View.VISIBLE);
                  } else {
                      holder.authIconView.setVisibility(View.GONE);
                      holder.authNameView.setVisibility(View.GONE);
                  }
                  holder.authIconView.setOnClickListener(new CertIntroClickListener(this));
                  holder.authNameView.setOnClickListener(new CertIntroClickListenerAlt(this));
                  if(topicanchormodel.getAbsImage() != null) {
                      holder.imageView.setImageUrl(topicanchormodel.getAbsImage(), holder.imageView, false);
                  } else {
                      // Clearing the image with a null Uri keeps a recycled row from showing the
                      // previous moderator's picture.
                      holder.imageView.setImageURI((Uri) null);
                  }
                  holder.titleView.setText(topicanchormodel.getAbstitle());
                  // isAttend picks which one of the two buttons is visible.
                  if(topicanchormodel.isAttend()) {
                      holder.unfollowButton.setVisibility(View.VISIBLE);
                      holder.followButton.setVisibility(View.GONE);
                  } else {
                      holder.unfollowButton.setVisibility(View.GONE);
                      holder.followButton.setVisibility(View.VISIBLE);
                  }
              }
              // Listeners are recreated on every bind and carry this row's model, so a recycled
              // row acts on its current moderator.
              holder.unfollowButton.setOnClickListener(new UnfollowClickListener(this, topicanchormodel));
              holder.followButton.setOnClickListener(new FollowClickListener(this, topicanchormodel));
              return view;
        }
    }

}
