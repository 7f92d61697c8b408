package core.game.module.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.fragment.GameDetailFragment;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The games of a list.
 */
public class GameListAdapter extends BaseAdapter {

    protected final Context context;
    protected List<MaoZhuaGameDetailModel> data = new ArrayList<MaoZhuaGameDetailModel>();

    /** Whether the list shows collected games. */
    protected boolean collectMode;

    public GameListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MaoZhuaGameDetailModel> data) {
        this.data = data == null ? new ArrayList<MaoZhuaGameDetailModel>() : data;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MaoZhuaGameDetailModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row of the game list layout: cover, title and the game's download button, which shows the
     * download's progress and state; a tap on the row opens the game's detail.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_list, parent, false);
        }
        final MaoZhuaGameDetailModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_game_title)).setText(model.getAbstitle());
        if (!TextUtils.isEmpty(model.getAbsImage())) {
            ((SimpleDraweeView) convertView.findViewById(R.id.cover)).setImageURI(Uri.parse(model.getAbsImage()));
        }
        GameDownloadButton downloadButton = (GameDownloadButton) convertView.findViewById(R.id.iv_download);
        downloadButton.bindGame(model, null, null);
        downloadButton.refresh();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailFragment.launchGameDetail(context, model.getAbsId());
            }
        });
        return convertView;
    }
}
