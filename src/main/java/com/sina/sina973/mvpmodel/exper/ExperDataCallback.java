/*
 * Turns the task-list reply into view calls. It copies the count, the non-null items whose status
 * is not 2, and a banner with a non-empty URL into the presenter's shared data entity. It then
 * shows that entity if it holds a list or a banner. With neither, it shows the empty state when
 * the result is "200" and an error message otherwise. Because the entity lives on the presenter, a
 * reply with no items or no banner leaves the earlier ones in place.
 */
package com.sina.sina973.mvpmodel.exper;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.mvpmodel.ListView2;
import com.sina.sina973.returnmodel.ExperGameDataEntity;
import com.sina.sina973.returnmodel.ExperGameItemEntity;
import com.sina.sina973.returnmodel.MZAdImage;

import java.util.ArrayList;
import java.util.List;

class ExperDataCallback implements TaskCallback {

	final private ExperTaskPresenter presenter;
	final private ListView2 view;
	
	ExperDataCallback(ExperTaskPresenter presenter, ListView2 view) {
	     this.presenter = presenter;
	     this.view = view;
	    }

	@Override
	public void onTaskFinished(final TaskModel taskModel) {
		if (view == null || !view.isActive()) {
			return;
		}
		boolean isHasList = false;
        boolean isHasBanner = false;
        try {
			if (taskModel.getReturnModel() != null) {
            	ExperGameDataEntity info = (ExperGameDataEntity) taskModel.getReturnModel();
            	
            	presenter.data.setCount(info.getCount());
            	
            	List<ExperGameItemEntity> tmp = info.getDataList();

            	

				// Example: items [A status 1, null, B status 2, C status 0] are filtered to [A,
				// C].
				if (tmp != null && tmp.size() > 0) {
					ArrayList<ExperGameItemEntity> filterdata = new ArrayList<>();

					for (int i = 0, size = tmp.size(); i < size; i++) {
						if (tmp.get(i) != null) {
							if (tmp.get(i).getStatus() != 2) {
								filterdata.add(tmp.get(i));
							}

						}
					}
					presenter.data.setDataList(filterdata);

				}
            	

            	MZAdImage imgEntity = ((ExperGameDataEntity)taskModel.getReturnModel()).getBannerImg();
				if (imgEntity != null && !TextUtils.isEmpty(imgEntity.getUrl())) {
					presenter.data.setBannerImg(imgEntity);
				}
            }

        } catch (Exception e) {
            e.printStackTrace();
            taskModel.setResult("-1");
            taskModel.setMessage(e.getMessage());
        } finally {
            if (presenter.data.getDataList() != null && presenter.data.getDataList().size() > 0) {
                isHasList = true;
            }
            if (presenter.data.getBannerImg() != null && !TextUtils.isEmpty(presenter.data.getBannerImg().getUrl())) {
                isHasBanner = true;
            }
            // showData runs before hideLoading. The error branch below casts view to
            // ExperViewBase, so that path needs an ExperViewBase view.
            if ((isHasList || isHasBanner)) {
				view.showData(presenter.data, taskModel.isNetRequest());
            }

            view.hideLoading();

            if (!isHasList && !isHasBanner) {
				if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
					view.showEmptyState();
				} else {
					((ExperViewBase) view).showError(taskModel.getMessage());
				}
            }
		}
	}

}
