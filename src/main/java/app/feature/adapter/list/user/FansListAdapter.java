package app.feature.adapter.list.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.sina.sina973.returnmodel.MyFansListModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The users of a fans or follows list.
 */
public class FansListAdapter extends BaseAdapter {

    protected final Context context;
    protected List<MyFansListModel> data = new ArrayList<MyFansListModel>();

    public FansListAdapter(Context context) {
        this.context = context;
    }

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
