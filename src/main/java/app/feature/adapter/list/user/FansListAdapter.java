/*
 * Adapter for a list of fan or follow rows built from MyFansListModel items. Callers replace the
 * whole list through setData or setList, and getView binds each row's avatar, name, introduction
 * and follow button from the model at that position. The follow button sends a follow or unfollow
 * request and, on a 200 result, flips the model's flag and calls notifyDataSetChanged so the row
 * is redrawn. Guests who tap it are sent to login instead.
 */
package app.feature.adapter.list.user;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.fragment.OtherUserDetailFragment;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a fans or follows list: each row shows the user's avatar, name and introduction
 * and a follow control that follows or unfollows the user; a tap on the row opens the user's page.
 */
public class FansListAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Never null: both setters put an empty list in place of null, so getCount gives 0 instead of
     * throwing.
     */
    protected List<MyFansListModel> data = new ArrayList<MyFansListModel>();

    public FansListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and does not notify, so call notifyDataSetChanged afterwards.
     */
    public void setData(List<MyFansListModel> data) {
        this.data = data == null ? new ArrayList<MyFansListModel>() : data;
    }

    public void setList(List<MyFansListModel> data) {
        this.data = data == null ? new ArrayList<MyFansListModel>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyFansListModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyFansListModel model = getItem(position);
        // Rows are reused, so every view below is set again on each bind and a recycled row keeps
        // nothing from its last user.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fans, parent, false);
        }
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
        if (!TextUtils.isEmpty(model.getAbsImage())) {
            avatar.setImageURI(Uri.parse(model.getAbsImage()));
        } else {
            // Clearing the image on an empty URL stops a recycled row from showing the previous
            // avatar.
            avatar.setImageURI((Uri) null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getAbstitle());
        // The same fallback as the find page's rows for a user with no introduction.
        ((TextView) convertView.findViewById(R.id.tv_recommend_reason))
                .setText(TextUtils.isEmpty(model.getIntroduction()) ? "Hello Gamer!" : model.getIntroduction());

        // Red while following, grey while not, as on the find page.
        ShadowRectangle follow = (ShadowRectangle) convertView.findViewById(R.id.btn_follow);
        // For example, a followed user gets #ff6652 with shadow alpha 0.4; an unfollowed one gets
        // #f3f3f3 and no shadow.
        int color = Color.parseColor(model.isAttentioned() ? "#ff6652" : "#f3f3f3");
        follow.setFillColor(color);
        follow.setShadowColor(color);
        follow.setBorderColor(color);
        follow.setShadowAlpha(model.isAttentioned() ? 0.4f : 0.f);
        follow.setIconResource(model.isAttentioned() ? R.drawable.fans_follow_icon : R.drawable.fans_followed_icon);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(context);
                    return;
                }
                // mark 1 follows, 0 unfollows.
                final int mark = model.isAttentioned() ? 0 : 1;
                // mark is fixed before the request, so the result applies the state that was asked
                // for.
                UserStateProcess.attendUser(model.getAbsId(), mark, new TaskCallback() {
                    @Override
                    public void onTaskFinished(TaskModel taskModel) {
                        // Any result other than 200 leaves the model and button unchanged; mark 1
                        // with 200 sets the flag true and redraws.
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                            model.setAttentioned(mark == 1);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserDetailFragment.start(context, model.getAbsId());
            }
        });
        return convertView;
    }
}
