package common.framework.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.sina.sina973.returnmodel.HotTopicDetail;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot topics of a list.
 */
public class HotTopicAdapter extends BaseAdapter {

    protected final Context context;
    protected List<HotTopicDetail> data = new ArrayList<HotTopicDetail>();

    /** Where the list is shown: 0 a user's topics, 1 a section, 2 a user's own. */
    protected final int type;

    public HotTopicAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<HotTopicDetail> data) {
        this.data = data == null ? new ArrayList<HotTopicDetail>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotTopicDetail getItem(int position) {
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
