/*
 * Shows a swipeable gallery of the images passed in the hosting activity's intent, with one page
 * fragment per image, a "current/total" counter and an optional finish button. onCreate reads the
 * extras and builds the page list. onCreateView then sets up the pager, title bar and counter from
 * that state, so the extras must be read before the view is built. The adapter serves the prebuilt
 * pages and sets a slot to null when its page is destroyed, recreating that page from the image
 * list when it is needed again. Leaving through back returns RESULT_CANCELED, while the finish
 * button returns RESULT_OK with the image list under "imgs".
 */
package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.custom.view.HackyViewPager;
import com.sina.sinagame.R;
import com.sina.sina973.returnmodel.ImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集浏览fragment
 * 
 */
public class ImageBrowseFragment extends BaseFragment implements View.OnClickListener {
	public enum CountPosition {
		RIGHT, CENTER
	};

	private HackyViewPager viewPager;
	private ViewGroup titleLayout;
	private ImageView backButton;
	private Button finishButton;
	private TextView titleText;
	TextView countCenter;
	TextView countRight;
	private String title;
	/**
	 * Used only when the activity has no intent; otherwise the extra defaults to false, which
	 * hides the finish button.
	 */
	private boolean titleRightVisible = true;
	List<ImageModel> images = new ArrayList<ImageModel>();
	private ImagePagerAdapter pagerAdapter;
	/**
	 * Holds the raw extra, compared by equals against CountPosition.CENTER; null or any other
	 * value selects the right-hand counter.
	 */
	private Serializable countPosition; // 数量显示样式
	private int initialPosition = 0;
	/**
	 * One entry per image, in the same order; destroyItem replaces an entry with null, so entries
	 * may be null while the size still equals the image count.
	 */
	private List<ImageItemFragment> pageFragments = new ArrayList<ImageItemFragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When a view already exists it is returned as is, skipping inflation and initViews.
		if (!isViewNull()) {
			return mView;
		}
		
		mView = inflater.inflate(R.layout.images_browse_fragment, container,
				false);
		initViews(mView);
		return mView;
	}

	private void initViews(View view) {
		viewPager = (HackyViewPager) view.findViewById(R.id.image_viewpager);
		titleLayout = (ViewGroup) view.findViewById(R.id.title_layout);
		backButton = (ImageView) view.findViewById(R.id.images_detail_return);
		finishButton = (Button) view.findViewById(R.id.btn_finish);
		titleText = (TextView) view.findViewById(R.id.title);
		countCenter = (TextView) view.findViewById(R.id.count_center);
		countRight = (TextView) view.findViewById(R.id.count_right);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		if (titleRightVisible) {
			finishButton.setVisibility(View.VISIBLE);
		} else {
			finishButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
		pagerAdapter = new ImagePagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);	
		viewPager.setCurrentItem(initialPosition);

		if (countPosition != null) {
			if (countPosition.equals(CountPosition.CENTER)) {
				countCenter.setVisibility(View.VISIBLE);
				countRight.setVisibility(View.GONE);
			} else {
				countCenter.setVisibility(View.GONE);
				countRight.setVisibility(View.VISIBLE);
			}
		} else {
			countCenter.setVisibility(View.GONE);
			countRight.setVisibility(View.VISIBLE);
		}
		// Both labels get the same text whichever one is visible; for example, initialPosition 2
		// with 5 images gives "3/5".
		if (images != null && images.size() > 0) {
			countCenter.setText(initialPosition + 1 + "/" + images.size());
			viewPager.addOnPageChangeListener(new CenterCountPageListener(this));
		}
		if (images != null && images.size() > 0) {
			countRight.setText(initialPosition + 1 + "/" + images.size());
			viewPager.addOnPageChangeListener(new RightCountPageListener(this));
		}
	}

	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			images = (List<ImageModel>) intent
					.getSerializableExtra("img_extra");
			initialPosition = intent.getIntExtra("img_position", 0);
			titleRightVisible = intent.getBooleanExtra(
					"img_title_right_visible", false);
			title = intent.getStringExtra("img_title_name");
			countPosition = intent.getSerializableExtra("img_count_position");
		}
		// Appends to pageFragments, so a caller that reads the extras again must clear the list
		// first, as reloadImages does.
		if (images != null && images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				pageFragments.add(new ImageItemFragment(images.get(i)));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.images_detail_return:
			getActivity().setResult(Activity.RESULT_CANCELED);
			finishActivity();
			break;
		case R.id.btn_finish:
			Intent data = new Intent();
			data.putExtra("imgs", (Serializable) images);
			getActivity().setResult(Activity.RESULT_OK, data);
			finishActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the images of the activity's intent again and shows them.
	 */
	public void reloadImages() {
		// Must come before readIntentExtras, which appends; without it the page count would double
		// on each reload.
		pageFragments.clear();
		readIntentExtras();
		// pagerAdapter stays null until the view is built; the counter then uses the pager's
		// current page, not initialPosition.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
			if (images != null && images.size() > 0) {
				String count = viewPager.getCurrentItem() + 1 + "/" + images.size();
				countCenter.setText(count);
				countRight.setText(count);
			}
		}
	}

	public void cancel() {
		getActivity().setResult(Activity.RESULT_CANCELED);
		finishActivity();
	}

	private void finishActivity() {
		getActivity().finish();
		// Called right after finish so the exit uses these animations instead of the default
		// transition.
		getActivity().overridePendingTransition(
				R.anim.images_detail_newsdetail_in,
				R.anim.images_detail_newsdetail_out);
	}

	class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A slot set to null by destroyItem is rebuilt from the image at the same index; the
			// new fragment is not stored back in the list.
			Fragment fragment = pageFragments.get(position);
			if (fragment != null) {
				return fragment;
			}
			return new ImageItemFragment(images.get(position));
		}

		@Override
		public int getCount() {
			// The page count follows pageFragments rather than images, so the two lists must stay
			// the same size.
			return pageFragments == null ? 0 : pageFragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is rebuilt after notifyDataSetChanged so reloaded images are shown.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The bounds check covers a destroy that arrives after reloadImages has cleared the
			// list or refilled it with fewer pages.
			if (position < pageFragments.size()) {
				pageFragments.set(position, null);
			}
		}

	}

	public void handleKeyEvent(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key behaves like the title bar's back button and cancels.
		case KeyEvent.KEYCODE_BACK:
			cancel();
			break;
		default:
			break;
		}
	}
}
