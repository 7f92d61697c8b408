/*
 * Wraps a pull-to-refresh list with a vertical letter index drawn at its right edge and a centred
 * popup for the chosen letter. After inflation, the first child must be a PullToRefreshBase whose
 * refreshable view is a ListView. prepareView must then be called to add the two overlay views. A
 * drag on the letter column maps the touch to a letter index, and the letters around it are drawn
 * on a leftward arc with changed size and colour. On release, the list jumps to that letter's
 * section through a SectionIndexer and the listener is told.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sinagame.R;
import com.sina.sinagame.util.ImageSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母视图列表<br>
 */
public class LetterFilterListView extends RelativeLayout {

	// 字母的大小,滚动区域的总宽度 ，字母选中框的大小 ，字母的颜色，字母选中框的颜色
	private int letterSize;
	protected int letterListWidth;
	protected int letterSelectBgWidth;
	private int letterSelectSize;
	private int letterColor;
	private int letterSelectColor;

	private OnLetterSelectListener mOnLetterSelectListener;
	private ListView mListView;

	private com.sina.custom.view.LetterFilterListView.LetterView mLetterView;
	LetterSelectedView mLetterSelectedView;
	private Context mContext;
	private SectionIndexer mSectionIndexter = null;

	private float mYPos;

	/**
	 * NUM/2 − 1, which is 3 with 8, sets how many letters on each side of the touched one join the
	 * arc. NUM/2 row heights gives the arc radius.
	 */
	private int NUM = 8;// 最多显示的字母个数
	/**
	 * Set through isAddHeader. When true, a jump to any letter but the first lands one row past
	 * the indexer's position.
	 */
	private boolean isAddHead = true;

	public LetterFilterListView(Context context) {
		this(context, null);
	}

	public LetterFilterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LetterFilterListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);

		// Attributes are read by index 0 to 3, so their order in the LetterFilterBar styleable
		// decides which is letter size, popup size, letter colour and popup colour. getDimension
		// returns pixels, and the defaults are raw pixel values.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterFilterBar);
		// 获取自定义属性和默认值
		letterSize = (int) a.getDimension(0, 42.0F);
		letterSelectSize = (int) a.getDimension(1, 70.0F);
		letterColor = a.getColor(2, Color.parseColor("#949494"));
		letterSelectColor = a.getColor(3, Color.parseColor("#ff55bb22"));
		// With the default letter size of 42 px this is 42 × (8 + 3) = 462. The popup width below
		// is twice the popup text size, 140 by default.
		letterListWidth = letterSize * (NUM + 3);
		letterSelectBgWidth = letterSelectSize * 2;
		a.recycle();// 回收

	}

	private void init(Context context) {
		this.mContext = context;
	}

	/**
	 * 滑动选择监听器
	 * 
	 * @param listener
	 */
	public void setLetterSelectListener(OnLetterSelectListener listener) {
		// Must be set before a release on the bar finds a matching section, since the release
		// handler calls the listener with no null check.
		this.mOnLetterSelectListener = listener;
	}

	/**
	 * 布局装载完毕，会调用
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		int count = getChildCount();

		if (count < 1)
			throw new IllegalArgumentException(
					"this layout must contain 1 child views,and AdapterView  must in the first position!");
		// Only the first child is inspected, and its refreshable view is cast to ListView, so any
		// other wrapped view type throws ClassCastException.
		View view = getChildAt(0);
		PullToRefreshBase<?> pull = null;
		if (view instanceof PullToRefreshBase<?>) {
			pull = (PullToRefreshBase<?>) view;
			mListView = (ListView) pull.getRefreshableView();
		}

		if (pull == null)
			throw new IllegalArgumentException(
					"must contain a AdapterView in this layout!");

	}

	/**
	 * 添加view
	 */
	private void addView() {

		// Each call creates and adds both overlays anew. Being added after the inflated child,
		// they draw on top of the list.
		mLetterView = new LetterView(mContext);

		mLetterView.setListView(mListView);
		mLetterView.setId(5000);

		// The column spans the full width, so it sees every touch over the layout. onTouchEvent
		// gives back touches left of the drawn bar by returning false on down.
		LayoutParams rlp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rlp1.topMargin = 10;
		rlp1.bottomMargin = 10;

		addView(mLetterView, rlp1); // 添加字母滑动

		mLetterSelectedView = new LetterSelectedView(mContext);

		LayoutParams rlp2 = new LayoutParams(letterSelectBgWidth,
				LayoutParams.WRAP_CONTENT);
		rlp2.topMargin = 10;
		rlp2.bottomMargin = 10;
		rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mLetterSelectedView, rlp2);

	}

	/**
	 * 生成控件
	 * 
	 * @param indexer
	 *            mSectionIndexter
	 */
	public void prepareView(SectionIndexer indexer) {

		// The indexer may be null. The first drag or release then casts the list's adapter to
		// SectionIndexer instead.
		mSectionIndexter = indexer;
		addView();

	}

	/**
	 * Stores the flag and returns it unchanged.
	 */
	public boolean isAddHeader(boolean isAddHead) {

		this.isAddHead = isAddHead;

		return this.isAddHead;
	}

	/**
	 * 选择的字母显示View
	 */
	class LetterSelectedView extends View {

		private Paint mPaint, mPaint1;

		private char mLetter = '\0';

		public LetterSelectedView(Context context) {
			this(context, null);
		}

		public LetterSelectedView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);

		}

		public LetterSelectedView(Context context, AttributeSet attrs,
				int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			init();
		}

		private void init() {

			mPaint = new Paint();
			mPaint.setColor(letterSelectColor);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setTextSize(letterSelectSize);
			mPaint.setAntiAlias(true);
			mPaint.setTextAlign(Paint.Align.CENTER);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

		}

		/**
		 * Stores the letter and schedules a redraw. The touch handler controls visibility.
		 */
		public void setSelectedLetter(char letter) {
			mLetter = letter;
			this.invalidate();
		}
	}

	/**
	 * Draws the letter column and turns vertical touch positions into indexes into mLetter.
	 */
	public class LetterView extends View {
		private Paint mPaint;
		private Paint mBgPaint;

		private float mSingleHeight;
		private float mXposition;

		private float mYStart;

		private List<Character> mLetter = new ArrayList<Character>();

		private ListView mListView;
		/**
		 * Touched position, or -1 while no gesture is active. A value of -1 turns off the arc in
		 * onDraw.
		 */
		private int index = -1;
		/**
		 * Angle in degrees. onDraw seeds it at the first arc letter and lowers it by 22.5 per
		 * letter.
		 */
		private float arc = 0;

		private float radius;

		/**
		 * Inclusive window of letters drawn on the arc. It is only meaningful while index is not
		 * -1.
		 */
		private int startPos = -1;
		private int endPos = -1;

		public LetterView(Context context) {
			this(context, null);
		}

		public LetterView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			init();
		}

		private void init() {
			mPaint = new Paint();
			mPaint.setColor(letterColor);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setTextSize(letterSize);
			mPaint.setAntiAlias(true);
			mPaint.setTextAlign(Paint.Align.CENTER);

			mBgPaint = new Paint();
			mBgPaint.setColor(Color.parseColor("#EEFFFFFF"));

		}

		/**
		 * 设置字母
		 * 
		 * @param list
		 */
		public void setLetterListData(List<Character> list) {
			// Elements are copied into this view's own list. Null leaves the column empty, and
			// then onDraw and onTouchEvent do nothing.
			this.mLetter.clear();
			if (list != null)
				this.mLetter.addAll(list);
			this.invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (mLetter.size() <= 0)
				return;

			getStartAndEndPosFromArg();

			float height = getHeight();
			// The height is split into 28 rows whatever the letter count. A 1400 px view gives 50
			// px rows. With 26 letters taking 1300 px, mYStart = (1400 − 1300) / 2 = 50 centres
			// the column.
			mSingleHeight = height / 28;
			mYPos = height / 2;

			// Letters are centred one letter size in from the right edge, and the rounded
			// background spans one letter size on each side of that line.
			mXposition = getMeasuredWidth() - letterSize;

			mYStart = (height - mLetter.size() * mSingleHeight) / 2;

			float left1 = mXposition - letterSize;
			float right = mXposition + letterSize;
			float top = 0 * mSingleHeight + mYStart;
			float bottom = mLetter.size() * mSingleHeight + mSingleHeight / 2
					+ mYStart;

			RectF f = new RectF();
			f.left = left1;
			f.right = right;
			f.top = top;
			f.bottom = bottom;

			float x = (float) (letterSize * 3.0) / 2;

			canvas.drawRoundRect(f, x, x, mBgPaint); // 绘制字母的下面的底色(绘制圆角框)

			// 绘制档期那最多显示的字母的个数
			boolean f1 = false;
			for (int i = 0; i < mLetter.size(); i++) {
				float x1 = mXposition;
				// Letter i's baseline is the bottom of its row, (i + 1) × row height + mYStart,
				// which matches the row getIndex maps a touch to.
				float y1 = i * mSingleHeight + mSingleHeight + mYStart;

				if ((i >= startPos && i <= endPos) && index != -1) {// 圆圈滑动
					// The angle is seeded once per draw, at the window's first letter.
					if (!f1) {
						getStartPosFromArg(startPos);
						f1 = true;
					}
					float[] xy = getXYFormArg(i);
					x1 = xy[0];
					y1 = xy[1];

					// Stepping down 22.5 after each letter leaves the touched letter at 180
					// degrees, where cos is −1 and it sits furthest left. With a 200 px radius,
					// letters one, two and three away shift about 185, 141 and 77 px left.
					arc -= 22.5;

					int letterSize_ = getArgLetterTextSize(i);

					mPaint.setColor(letterSelectColor);

					// setColor after setAlpha replaces the alpha with the colour's own, which is
					// opaque here. The other arc letters keep the select colour with alpha 64, 128
					// or 255 by distance.
					if (i == index) {
						mPaint.setAlpha(255);
						mPaint.setColor(Color.parseColor("#5677FC"));
					} else if (i + 1 == index || index + 1 == i)
						mPaint.setAlpha(64);
					else if (i + 2 == index || index + 2 == i)
						mPaint.setAlpha(128);
					else if (i + 3 == index || index + 3 == i)
						mPaint.setAlpha(255);
					else
						mPaint.setAlpha(255);

					mPaint.setTextSize(letterSize_);
					canvas.drawText(String.valueOf(mLetter.get(i)), x1, y1,
							mPaint);

				} else { // 静止
					mPaint.setColor(letterColor);
					mPaint.setAlpha(255);
					canvas.drawText(String.valueOf(mLetter.get(i)), x1, y1,
							mPaint);

				}
				// Restores the base size so the next letter's plain branch draws at normal size.
				mPaint.setTextSize(letterSize);
			}

		}

		public ListView getListView() {
			return mListView;
		}

		public void setListView(ListView _list) {
			mListView = _list;
		}

		int y_down = 0;
		int x_down = 0;

		private boolean returnState = true; // onTouch返回状态

		/**
		 * 获取字母索引的下标
		 * 
		 * @param event
		 */
		private void getIndex(MotionEvent event) {
			int y = (int) event.getY();

			int singleHeight = (int) mSingleHeight; // 每个字母的高度

			// Integer arithmetic: 8 × 50 / 2 = 200 px for 50 px rows.
			radius = NUM * singleHeight / 2; // 最多显示的字母个数的圆半径

			if (y < mYStart)
				index = 0;
			else if (y > mYStart + ((mLetter.size() - 1) * singleHeight))
				index = mLetter.size() - 1;

			// Whenever the row height is nonzero this overrides the edge branches above, and the
			// clamp below bounds the result. With mYStart 50 and 50 px rows, y = 180 gives (180 −
			// 50) / 50 = 2.
			if (singleHeight != 0) {
				index = (y - (int) mYStart) / singleHeight;
			}

			if (index >= mLetter.size())
				index = mLetter.size() - 1;
			else if (index < 0)
				index = 0;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			// With no letters, every event is consumed and ignored.
			if (mLetter.size() <= 0)
				return true;

			// The index is computed for every action, but down resets it to -1 at once, so the arc
			// only shows after a move passes the threshold.
			getIndex(event);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				y_down = (int) event.getY();
				x_down = (int) event.getX();

				reseAlphabeticBar();

				// A down left of the background is not consumed, so the gesture goes to the views
				// below. This flag is then returned for the rest of the gesture.
				if (x_down < mXposition - letterSize) {
					returnState = false;
				} else {
					returnState = true;
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// Moves within 50 px vertically of the down point are consumed with no redraw, so
				// a tap does not spread the arc.
				if (Math.abs((int) event.getY() - y_down) < 50) {
					return true;
				}

				mLetterSelectedView.setVisibility(View.INVISIBLE);
				mLetterSelectedView.setSelectedLetter(mLetter.get(index));
				if (mLetterSelectedView.getVisibility() == View.GONE)
					mLetterSelectedView.setVisibility(View.VISIBLE);

				if (mListView.getAdapter() != null) {
					ListAdapter adapter = mListView.getAdapter();

					if (mSectionIndexter == null) {
						// With no indexer given, the adapter must implement SectionIndexer or this
						// cast throws.
						mSectionIndexter = (SectionIndexer) adapter;
					}
					invalidate();
				}

				break;
			case MotionEvent.ACTION_UP: // 按键弹起时候

				// Releases of gestures that began left of the bar are left unhandled.
				if (x_down < mXposition - letterSize) {
					return false;
				}

				if (mSectionIndexter == null) {
					mSectionIndexter = (SectionIndexer) mListView.getAdapter();
				}

				// The Character is unboxed and widened to int, so the section index passed is the
				// letter's character code, for example 65 for 'A'.
				int position = mSectionIndexter.getPositionForSection(mLetter
						.get(index));

				// -1 means no section matched. The bar resets and nothing is selected or reported.
				if (position == -1) {
					reseAlphabeticBar();
					return true;
				}

				// The first letter jumps to the top. Every other letter selects position + 1 with a
				// header, or position without one.
				if (index == 0)
					mListView.setSelection(0);
				else if (isAddHead)
					mListView.setSelection(position + 1);
				else
					mListView.setSelection(position);

				/* 弹出显示当前选中字母 */
				mLetterSelectedView.setVisibility(View.VISIBLE);

				/* 传递当前选中字母 */
				mOnLetterSelectListener.onLetterSelect(mLetter.get(index)
						.toString());
				mLetterSelectedView.setSelectedLetter(mLetter.get(index));
				/* 设置是否隐藏当前选中字母 */
				mLetterSelectedView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Runs one second after release and takes the popup out of layout.
						mLetterSelectedView.setVisibility(View.GONE);
					}
				}, 1000);

				/* 重置字母栏 */
				reseAlphabeticBar();
				break;
			case MotionEvent.ACTION_CANCEL:
				reseAlphabeticBar();
				break;

			}
			// Move, up and cancel return the flag set on the last down.
			return returnState;

		}

		/**
		 * 获取 x，y坐标
		 * 
		 * @param pos
		 * @return
		 */
		private float[] getXYFormArg(int pos) {
			// Only x follows the arc. y stays on the letter's usual baseline, so arc letters shift
			// sideways only. The degrees are converted to radians for cos.
			float[] result = new float[2];
			float x = (float) (mXposition + radius
					* Math.cos(arc * (3.141592653589793) / 180));
			float y = pos * mSingleHeight + mSingleHeight + mYStart;
			result[0] = x;
			result[1] = y;

			return result;

		}

		/**
		 * 获取 字母显示开始和结束的下标
		 */
		private void getStartAndEndPosFromArg() {

			if (mLetter.size() <= 0)
				return;

			// With NUM 8 the window is index − 3 to index + 3, clipped to the list. For 26 letters
			// and index 24, 24 − 26 + 4 = 2 > 0, so endPos is 25.
			if (index != -1) {

				if (index <= NUM / 2 - 1) {
					startPos = 0;
				} else {
					startPos = index - (NUM / 2 - 1);
				}

				if (index - mLetter.size() + NUM / 2 <= 0) {
					endPos = index + (NUM / 2 - 1);
				} else {
					endPos = mLetter.size() - 1;
				}

			}
		}

		/**
		 * 根据开始下标设置起始弧度
		 * 
		 * @param pos
		 */
		private void getStartPosFromArg(int pos) {

			// With NUM 8, startPos is zero to three before index, so one branch always matches.
			// The seed is 180 + 22.5 × (index − startPos): index 5 and startPos 2 give 247.5.
			if (pos == index)
				arc = 180;
			else if (pos + 1 == index)
				arc = 180 + 22.5f;
			else if (pos + 2 == index)
				arc = 180 + 45f;
			else if (pos + 3 == index)
				arc = 180 + 67.5f;

		}

		/**
		 * 获取 字母的大小(产生圆形放大的效果)
		 * 
		 * @param pos
		 * @return
		 */
		private int getArgLetterTextSize(int pos) {
			// Extra size falls off with distance from the touched letter. For distances 0 to 3 it
			// adds dp2px of 30, 15, 8 and 4 to the base size.
			if (pos == index)
				return letterSize + ImageSizeUtils.dp2px(mContext, 30.0F);

			else if (pos + 1 == index || index + 1 == pos)
				return letterSize + ImageSizeUtils.dp2px(mContext, 15.0F);

			else if (pos + 2 == index || index + 2 == pos)
				return letterSize + ImageSizeUtils.dp2px(mContext, 8.0F);

			else if (pos + 3 == index || index + 3 == pos)
				return letterSize + ImageSizeUtils.dp2px(mContext, 4.0F);

			else
				return letterSize;

		}

		/**
		 * reseAlphabeticBar:(重置字母索引条 <br/>
		 * void).
		 */
		private void reseAlphabeticBar() {
			// index -1 hides the arc and arc 0 clears the angle, so the redraw shows the plain
			// column.
			index = -1;
			arc = 0;
			invalidate();
		}

	}

	/**
	 * 监听点击事件获取当前选中的字母
	 */
	public interface OnLetterSelectListener {
		void onLetterSelect(String letter);
	}
}
