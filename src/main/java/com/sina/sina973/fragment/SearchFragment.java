/*
 * Runs a search screen that swaps child fragments in one container. A record list is shown while
 * the input is empty, a suggestion fragment can be removed, and a result page holds either a game
 * tab fragment or an album/user tab fragment, depending on an intent flag. Picking a record or a
 * suggestion fills the input without firing the text watcher and opens the result page. Search
 * records and the recommend list are kept in local db4o databases. The recommend list is fetched
 * with cache reading and writing and handed to the record fragment. Intent extras read in onCreate
 * fix the mode, type and hint before the view is built.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.dbmodel.SearchRecordModel;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.SearchRecommendRequestModel;
import com.sina.sina973.returnmodel.SearchRecommendModel;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment2 implements View.OnClickListener, SearchBaseFragment.OnRecordSelectListener, SearchSuggestFragment.OnSuggestSelectListener, TaskCallback {
    /**
     * The record and result tags let the child fragment manager find a fragment already placed in
     * the container.
     */
    private final String recordTag = "search_record";
    private final String resultTag = "search_result";
    private final String thinkTag = "search_think";
    private Handler handler = new Handler();
    private TextView backButton;
    /**
     * Filled from the intent, setSearchType or selectTab, and passed to each new result page as
     * "search_type". It is reset to 0 in initViews when gifts are hidden, unless it is 2.
     */
    private int searchType = 0;
    EditText searchEdit;
    ImageView clearButton;
    /**
     * 2 when results come from a stored record and 1 when they come from a suggestion; passed to
     * the result page as "search_from_type".
     */
    int searchFromType = 0;
    private SearchBaseFragment recordFragment;
    private SearchSuggestFragment suggestFragment;
    private SearchTabFragment gameResultFragment;
    private SearchTabFragment2 albumResultFragment;
    /**
     * Chooses the hint, the kind of result fragment and the record database, so the two modes keep
     * separate records.
     */
    private boolean albumUserSearch = false;
    private String initialKeyword;
    /**
     * One list reused across responses: cleared and refilled each time a recommend result arrives.
     */
    private ArrayList<String> recommendList = new ArrayList();
    String lastText;
    String pendingText;
    private TextWatcher textWatcher = new InputTextWatcher(this);
    int maxLength = 20;

    private void bindSearchListeners() {
        // This watcher instance is the one setSearchText detaches and reattaches.
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEdit.setOnTouchListener(new SearchTouchListener(this));
    }

    private void focusSearchInput() {
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocus();
        // Focus is requested now, and FocusSearchInputRunnable is posted to run 600 ms later.
        this.handler.postDelayed(new FocusSearchInputRunnable(this), 600);
    }

    /**
     * Hint order: album/user mode uses its own hint; game mode uses the game hint, or the no-gift
     * string when gift_show_tag is 0; an intent keyword overrides either one. Example: gift tag 0
     * with searchType 1 resets the type to 0, but type 2 stays 2.
     */
    private void initViews() {
        this.backButton = (TextView) this.mView.findViewById(R.id.tv_back_text);
        this.backButton.setOnClickListener(this);
        this.searchEdit = (EditText) this.mView.findViewById(R.id.et_search);
        if (this.albumUserSearch) {
            this.searchEdit.setHint("搜索用户、合集");
        } else {
            this.searchEdit.setHint("搜索游戏名称");
            if (AppConfigReader.getConfig(getActivity()).getGift_show_tag() == 0) {
                this.searchEdit.setHint(getResources().getString(R.string.search_hint_without_gift));
                if (this.searchType != 2) {
                    this.searchType = 0;
                }
            }
        }
        if (this.initialKeyword != null) {
            this.searchEdit.setHint(this.initialKeyword);
        }
        this.clearButton = (ImageView) this.mView.findViewById(R.id.iv_clear);
        this.clearButton.setOnClickListener(this);
    }

    /**
     * The other children are removed first. The record fragment is placed only when no fragment
     * holds the record tag or the field is null; a missing instance is created and given this
     * fragment as its listener.
     */
    private void showRecordFragment() {
        removeSuggestFragment();
        removeResultFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment tmpRecordFragment = fm.findFragmentByTag(this.recordTag);
        if (tmpRecordFragment == null || this.recordFragment == null) {
            if (this.recordFragment == null) {
                this.recordFragment = new SearchBaseFragment();
                this.recordFragment.setOnRecordSelectListener(this);
            }
            ft.replace(R.id.root_framelayout, this.recordFragment, this.recordTag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * A GET that reads cache first and writes results back. This fragment gets the result in
     * onTaskFinished, and a SearchRecommendDbCallback built on this fragment goes along with the
     * request.
     */
    private void requestRecommendList() {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setWriteCache(true);
        config.setCacheFirst(true);
        config.setConnectTimeout(ApiConstants.connectTimeoutSeconds);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(SearchRecommendModel.class);
        SearchRecommendDbCallback callback = new SearchRecommendDbCallback(this);
        RequestDispatcher.dispatchRequest(false, 2, new SearchRecommendRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/search/searchRecommend"), config, this, callback);
    }

    /**
     * Hides the keyboard and drops any suggestion fragment. If a result page is already tagged and
     * the current mode's instance exists, only its keyword is updated. Otherwise a page for the
     * current mode is created if needed and replaces the container's contents.
     */
    final void showResultFragment(final String name) {
        removeSuggestFragment();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment tmpCategoryResultFragment2 = fm.findFragmentByTag(this.resultTag);
        if (tmpCategoryResultFragment2 != null) {
            if (!this.albumUserSearch) {
                if (this.gameResultFragment != null) {
                    this.gameResultFragment.setKeyword(name);
                    return;
                }
            } else if (this.albumResultFragment != null) {
                this.albumResultFragment.updateKeywordByTab(name);
                return;
            }

        }
        if (!this.albumUserSearch) {
            if (this.gameResultFragment == null) {
                this.gameResultFragment = new SearchTabFragment();
            }
        } else if (this.albumResultFragment == null) {
            this.albumResultFragment = new SearchTabFragment2();
        }
        // The arguments carry the current name, type and source on every replace. Example: a
        // record pick sends search_from_type 2.
        Bundle arguments = new Bundle();
        arguments.putString("search_name", name);
        arguments.putInt("search_type", searchType);
        arguments.putInt("search_from_type", searchFromType);
        if (!this.albumUserSearch) {
            this.gameResultFragment.setArguments(arguments);
            this.gameResultFragment.setParentFragment(this);
            ft.replace(R.id.root_framelayout, this.gameResultFragment, this.resultTag);
        } else {
            this.albumResultFragment.setArguments(arguments);
            this.albumResultFragment.setParentFragment(this);
            ft.replace(R.id.root_framelayout, this.albumResultFragment, this.resultTag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the tip over the search page.
     */
    final void showTipDialog(String tip) {
        ToastHelper toast = new ToastHelper(getActivity());
        toast.setText3(tip);
        toast.show();
    }

    /**
     * Wraps the name in a record and stores it in the current mode's record database.
     */
    final void saveSearchRecord(String name) {
        SearchRecordModel model = new SearchRecordModel();
        model.setRecordName(name);
        saveRecord(model);
    }

    private void setSearchText(String name) {
        // The watcher is detached while the text is set, so filling the input from code does not
        // run the watcher's handling.
        this.searchEdit.removeTextChangedListener(this.textWatcher);
        this.searchEdit.setText(name);
        int len = name.length();
        // The caret goes to the end of the text, but no further than 15. Example: a 20-character
        // name puts it at 15, a 6-character name at 6.
        if (len > 15) {
            len = 15;
        }
        this.searchEdit.setSelection(len);
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.clearButton.setVisibility(View.VISIBLE);
    }

    private void removeRecordFragment() {
        // Each remove method runs only while the activity is alive and not finishing. It clears
        // its field, so the next show creates a new instance.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (this.recordFragment != null) {
                ft.remove(this.recordFragment);
                this.recordFragment = null;
            }
            ft.commitAllowingStateLoss();
        }
    }

    private void removeResultFragment() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Only the result fragment of the current mode is removed.
            if (!this.albumUserSearch) {
                if (this.gameResultFragment != null) {
                    ft.remove(this.gameResultFragment);
                    this.gameResultFragment = null;
                }
            } else if (this.albumResultFragment != null) {
                ft.remove(this.albumResultFragment);
                this.albumResultFragment = null;
            }
            ft.commitAllowingStateLoss();
        }
    }

    private void removeSuggestFragment() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (this.suggestFragment != null) {
                ft.remove(this.suggestFragment);
                this.suggestFragment = null;
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void setSearchType(int type) {
        this.searchType = type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the input and then refreshing the panel shows the record list again,
                // because the trimmed text is empty.
                this.searchEdit.setText("");
                updateSearchPanel();
                return;
            case R.id.tv_back_text:
                if (getActivity() == null) {
                    return;
                }
                // On back, all children are removed before the activity finishes with the
                // slide-out animation. The keyboard is then hidden from whatever view still has
                // focus.
                removeRecordFragment();
                removeResultFragment();
                removeSuggestFragment();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.anim_return_game_out, R.anim.anim_out_to_right);
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give type 0, a null keyword and game mode.
        this.searchType = getActivity().getIntent().getIntExtra("search_type", 0);
        this.initialKeyword = getActivity().getIntent().getStringExtra("search_name");
        this.albumUserSearch = getActivity().getIntent().getBooleanExtra("is_search_album_user",
                false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView returns false, the view already built is returned and none of the
        // setup below runs again.
        if (!shouldCreateView()) {
            return this.mView;
        }
        this.mView = layoutInflater.inflate(R.layout.fragment_search, container, false);
        // initViews must run first, because the listeners, the panel update and the focus step all
        // use the search input it finds.
        initViews();
        bindSearchListeners();
        requestRecommendList();
        updateSearchPanel();
        focusSearchInput();
        return this.mView;
    }

    /**
     * Matches every stored model and returns the first one, or null when the database is empty;
     * the database is closed before returning.
     */
    public SearchRecommendModel loadCachedRecommend() {
        final Db4oDatabase db = new Db4oDatabase(DBConstant.SEARCH_RECOMMEND_LIST.getPath());
        db.open();
        List<SearchRecommendModel> models = db.query(new Predicate<SearchRecommendModel>() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean match(SearchRecommendModel candidate) {
                return true;
            }


        }, null);
        SearchRecommendModel model = null;
        if (models != null && models.size() > 0) {
            model = models.get(0);
        }
        db.close();
        return model;
    }

    public String getRecordDbName() {
        return this.albumUserSearch ? DBConstant.SEARCH_RECORD_ALBUM_USER_DB_NAME.getPath() :
                DBConstant.SEARCH_RECORD_DB_NAME.getPath();
    }

    /**
     * Remembers the result tab the user turned to, so the next result page opens on it.
     */
    void selectTab(int tab) {
        this.searchType = tab;
    }

    public boolean isAlbumUserSearch() {
        return this.albumUserSearch;
    }

    public void updateSearchPanel() {
        try {
            // Only empty trimmed input changes the children here (it shows the records). Any
            // exception is printed and swallowed.
            String keyWord = this.searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                showRecordFragment();
            } else if (this.albumUserSearch) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveRecord(SearchRecordModel item) {
        Db4oDatabase db = new Db4oDatabase(getRecordDbName());
        db.open();
        final String name = item.getRecordName();
        // an existing record with the same name is replaced by the new one
        db.replace(item, new Predicate<SearchRecordModel>() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean match(SearchRecordModel candidate) {
                // A null candidate also counts as a match, so it is replaced along with records of
                // the same name. Example: saving "abc" twice leaves one "abc".
                if (candidate == null)
                    return true;
                else if (candidate.getRecordName().equals(name))
                    return true;
                else
                    return false;
            }

        }, SearchRecordModel.class.getName());
        db.close();
    }

    @Override
    public void onRecordSelected(SearchRecordModel record) {
        // Null records and records with empty names are ignored.
        if (record == null || TextUtils.isEmpty(record.getRecordName()))
            return;
        // The text is set and the source marked as 2 before the result page opens, so the page's
        // arguments carry source 2. The record is not saved again.
        setSearchText(record.getRecordName());
        this.searchFromType = 2;
        showResultFragment(record.getRecordName());
    }

    void saveRecommendList(SearchRecommendModel recommendModel) {
        // Writes into the recommend database that loadCachedRecommend reads from.
        Db4oDatabase db = new Db4oDatabase(DBConstant.SEARCH_RECOMMEND_LIST.getPath());
        db.open();
        db.save(recommendModel, new Predicate<SearchRecommendModel>() {
            @Override
            public boolean match(SearchRecommendModel candidate) {
                return false;
            }

        });
        db.close();
    }


    @Override
    public void onTaskFinished(TaskModel task) {
        // A response without a return model leaves the current list as it is.
        if (task.getReturnModel() == null) {
            return;
        }
        SearchRecommendModel info = (SearchRecommendModel) task.getReturnModel();
        this.recommendList.clear();
        this.recommendList.addAll(info.getList());
        // The list reaches the record fragment only if one exists when the response arrives.
        if (this.recordFragment != null) {
            this.recordFragment.setRecommendList(this.recommendList);
        }
    }


    @Override
    public void onSuggestSelected(String keyword) {
        // Empty keywords are ignored. Otherwise the results open with source 1, then the input is
        // filled and the keyword is saved as a record.
        if (TextUtils.isEmpty(keyword))
            return;
        this.searchFromType = 1;
        showResultFragment(keyword);
        setSearchText(keyword);
        saveSearchRecord(keyword);
    }
}
