package core.game.module.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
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
     * A row showing the title of the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(getItem(position).getAbstitle());
        return row;
    }
}
