package core.game.module.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

    /** Binds the rows. */
    private final com.sina.sina973.fragment.GameListAdapter rows;

    public GameListAdapter(Context context) {
        this.context = context;
        rows = new com.sina.sina973.fragment.GameListAdapter((Activity) context);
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
     * A row as the app's other game lists show it (cover, title and the game's download button,
     * which shows the download's progress and state; a tap on the row opens the game's detail).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rows.setData(data);
        return rows.getView(position, convertView, parent);
    }
}
