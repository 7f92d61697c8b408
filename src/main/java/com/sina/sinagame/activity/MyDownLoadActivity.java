package com.sina.sinagame.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sina.engine.EngineInitializer;
import com.sina.engine.base.download.DownloadItem;
import com.sina.engine.model.VideoDownLoadModel;

/**
 * The cached videos: each recorded download, by video title (file name for other items) and how
 * far it got.
 */
public class MyDownLoadActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (DownloadItem item : EngineInitializer.getInstance().downloadManager.getDownloads()) {
			String name = item instanceof VideoDownLoadModel ? ((VideoDownLoadModel) item).getTitle() : item.getFileName();
			adapter.add(name + "  " + item.getProgress() + "%");
		}
		listView.setAdapter(adapter);
		setContentView(listView);
	}
}
