/*
 * Adapter for an editor list that mixes text, image, game and video items, all drawn from one
 * layout whose four child views are shown or hidden by item type. The editable list lives in
 * items. normalizeItems lays it out with a blank text row before every entry and one at the end.
 * insertTextItem, insertMediaAtCursor and removeAutoItem reshape it around focusIndex, notify the
 * RecyclerView and post a MediaEditChangedEvent. focusItem keeps one item flagged focused and
 * records its index, and the click listeners created at bind time call it. getValidItems and
 * getGames read the finished content back out.
 */
package com.sina.sina973.bussiness.mediaedit;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.engine.base.net.util.ListUtils;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.album.AlbumGameView;
import com.sina.sina973.custom.view.album.AlbumImageView;
import com.sina.sina973.custom.view.album.AlbumTextView;
import com.sina.sina973.custom.view.album.AlbumVideoView;
import com.sina.sina973.custom.view.album.ItemState;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MediaFocusModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.FileUtils;

import common.feature.album.content.event.MediaEditChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑新闻的 adapter
 */
public class MediaEditAdapter2 extends BaseQuickAdapter< AlbumItemModel , BaseViewHolder > implements EditableAdapter
{
    //为 true 时  格式化数据时移除所有视频
    boolean skipLocalVideoCheck = false;
    /**
     * skipLocalVideoCheck is set after delegation and is read only by normalizeItems, so it
     * applies from the next normalize on.
     */
    public MediaEditAdapter2(@Nullable List< AlbumItemModel > data,int spanCount, boolean skipLocalVideoCheck )
    {
        this( data , spanCount);
        this.skipLocalVideoCheck = skipLocalVideoCheck;
    }

    /**
     * Only shifts the positions that insertTextItem and insertMediaAtCursor report to notify
     * calls: one higher when true.
     */
    private boolean hasHeader = true;

    /**
     * The list that every edit method changes in place; setItems and normalizeItems hand this same
     * list to the base adapter as its data.
     */
    protected List< AlbumItemModel > items = new ArrayList<AlbumItemModel>();
    //图片是否能编辑
    private boolean imageEditable = true;

    /**
     * A null list leaves items null while the base adapter gets an empty list; nothing is redrawn.
     */
    public void setItems(List<AlbumItemModel> items) {
        this.items = items;
        mData = items == null ? new ArrayList<AlbumItemModel>() : items;
    }

    /**
     * Same as setItems(items); with notify the list is redrawn at once.
     */
    public void setItems(List<AlbumItemModel> items, boolean notify) {
        setItems(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Image rows read this at bind time, so rows already drawn change only after they are rebound.
     */
    public void setImageEditable(boolean pImageEditable) {
        this.imageEditable = pImageEditable;
    }

    /**
     * 格式化items 的数据。 每个数据之前插入一个空文本， 最后一个数据之后添加一个 空的文本。
     */
    public void normalizeItems()
    {
        // Null and empty input both end as one blank text row, unfocused and with the edit hint
        // shown.
        if( items == null )
        {
            items = new ArrayList<>();
            AlbumItemModel blankModel = new AlbumItemModel();
            MediaFocusModel focusModel = new MediaFocusModel();
            focusModel.setFocus(false);
            blankModel.setFocus( focusModel );
            //显示编辑提示
            blankModel.setShowEditHint( 1 );
            items.add(blankModel);
        }else if( items.size() ==0 )
        {
            AlbumItemModel blankModel = new AlbumItemModel();
            MediaFocusModel focusModel = new MediaFocusModel();
            focusModel.setFocus(false);
            blankModel.setFocus( focusModel );
            blankModel.setShowEditHint( 1 );
            items.add(blankModel);
        }
        else
        {
            List< AlbumItemModel > deleteVideoItems = new ArrayList<>();
            List< AlbumItemModel > deleteImageItems = new ArrayList<>();
            //删除 非法的 视频 ， 图片
            for( AlbumItemModel dataItem : items )
            {
                if( dataItem.getType().equals("video") && ( skipLocalVideoCheck ||
                                    dataItem.getVideo() == null || TextUtils.isEmpty( dataItem.getVideo().getVideo_url() ) ||
                                    !(
                                            dataItem.getVideo().getVideo_url().startsWith("http") ||
                                                    FileUtils.isFileExist( dataItem.getVideo().getVideo_url().replace( "file:///" , "" ) )
                                    )
                            )
                        )
                {
                    deleteVideoItems.add( dataItem );
                }else if( dataItem.getType().equals( "image") &&
                          ( dataItem.getImage() == null|| TextUtils.isEmpty( dataItem.getImage().getUrl() ) || !( dataItem.getImage().getUrl().startsWith("http") || FileUtils.isFileExist( dataItem.getImage().getUrl().replace( "file:///", "" ) ) ) )
                        )
                {
                    deleteImageItems.add( dataItem );
                }
                // Every item is marked auto-added here; insertTextItem, insertMediaAtCursor and
                // removeAutoItem branch on this flag.
                dataItem.setAutoAddView(true);//添加数据的时候   直接认为是自动添加的编辑框
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            items.removeAll( deleteVideoItems );
            items.removeAll( deleteImageItems );
            int size = items.size();
            // Inserting at i * 2 puts a blank before each entry: [A, B] becomes [_, A, B] and then
            // [_, A, _, B], and the append below gives [_, A, _, B, _]. So n entries yield 2n + 1
            // rows, with content at odd indices.
            for( int i =0; i < size ; i++ )
            {
                AlbumItemModel blankModel = new AlbumItemModel();
                items.add( i * 2,blankModel );
            }
            AlbumItemModel blankModel = new AlbumItemModel();
            items.add( blankModel );
        }

        // Hands the rebuilt list to the base adapter as its data.
        setNewData( items );
    }

    /**
     * 清除焦点
     */
    public void clearFocus()
    {
        // Only the focus flag of the model at focusIndex is cleared; focusIndex keeps its value
        // and nothing is redrawn.
        if(focusIndex == -1)
        {
            return;
        }

        if(items == null || items.size() == 0)
        {
            return;
        }
        
        if( focusIndex > items.size() - 1)
        {
            return;
        }

        AlbumItemModel itemModel = items.get(focusIndex);
        if( itemModel.getFocus() == null )
        {
            return;
        }

        itemModel.getFocus().setFocus(false);
    }


    /**
     * -1 means no focus; the value is set by focusItem, focusFirst, the insert methods and
     * removeAutoItem.
     */
    protected int focusIndex = -1;

    public void focusFirst()
    {
        // Set to 0 even on an empty list, in which case no item is flagged.
        focusIndex = 0;
        if(items != null && items.size() >0)
        {
            focusItem( items.get( focusIndex ));
        }
    }

    /**
     * Every row inflates layout_media_edit_item; bindState picks which child view is visible.
     */
    public MediaEditAdapter2(@Nullable List< AlbumItemModel > items, int spanCount )
    {
        super(R.layout.layout_media_edit_item , items );
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumItemModel item) {
        bindItem( helper , item );

    }

    /**
     * Gives every item a fresh unfocused MediaFocusModel, then gives the given item a focused one
     * and records its index by reference identity. If the item is not in the list, focusIndex
     * keeps its old value; nothing is redrawn here.
     */
    protected void focusItem( AlbumItemModel item )
    {

        for( AlbumItemModel temp : items )
        {
            MediaFocusModel focusModel = new MediaFocusModel();
            focusModel.setFocus(false);
            temp.setFocus( focusModel );
        }

        MediaFocusModel focusModel = new MediaFocusModel();
        focusModel.setFocus(true);
        item.setFocus( focusModel );

        //计算 焦点的 index
        for( int i = 0; i< items.size() ; i++ )
        {
            AlbumItemModel itemModel = items.get( i );
            if(item == itemModel)
            {
                focusIndex = i;
            }
        }
    }



    /**
     * Untyped items are saved back as "text" and bound as text rows; any other type maps to a view
     * state, with unknown types falling back to text.
     */
    private  void bindItem(BaseViewHolder helper , AlbumItemModel item)
    {
        //没有类型的 item 作为文本显示
        if( TextUtils.isEmpty( item.getType() )  )
        {
            item.setType("text");
            TextUtils.isEmpty(item.getText());
            ( (AlbumTextView) helper.getView(R.id.album_view_text ) ).setOnClickListener(new FocusClickListener(this,item,helper));
            bindState( ItemState.VIEW_TXT , helper , item );
        }else
        {
            ItemState state = ItemState.VIEW_TXT;
            if(item.getType().equalsIgnoreCase("text"))
            {
                state = ItemState.VIEW_TXT;
            }else if( item.getType().equalsIgnoreCase("image") )
            {
                state = ItemState.VIEW_IMG;
                // An image, game or video with a payload but an empty url or absId returns before
                // bindState, leaving the recycled row's views as the previous bind set them; a
                // null payload is still bound.
                if( item.getImage() != null ){
                    if( TextUtils.isEmpty( item.getImage().getUrl() ) )
                    {
                        return;
                    }
                }
            }else if( item.getType().equalsIgnoreCase("game") )
            {
                state = ItemState.VIEW_GAME;

                if( item.getGame() != null ) {
                    if (TextUtils.isEmpty(item.getGame().getAbsId())) {
                        return;
                    }
                }
            }else if( item.getType().equalsIgnoreCase("video") )
            {
                state = ItemState.VIEW_VIDEO;
                if( item.getVideo() != null ) {
                    if (TextUtils.isEmpty(item.getVideo().getVideo_url())) {
                        return;
                    }
                }
            }

            bindState( state , helper , item );
        }


    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    private void bindState(ItemState itemState, BaseViewHolder helper, AlbumItemModel item)
    {
        // Each branch shows one of the four child views, hides the other three, binds the item,
        // and creates new listeners capturing this item on every bind.
        if( itemState == ItemState.VIEW_TXT )
        {
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setVisibility(View.GONE);
            (  (AlbumTextView)helper.getView(R.id.album_view_text ) ).setVisibility(View.VISIBLE);
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setVisibility(View.GONE);
            helper.getView(R.id.album_view_video).setVisibility(View.GONE);
            (  (AlbumTextView)helper.getView(R.id.album_view_text ) ).setData( item );

            ( (AlbumTextView) helper.getView(R.id.album_view_text ) ).setOnClickListener(new TextClickListener(this,item,helper));
            ( (AlbumTextView) helper.getView(R.id.album_view_text ) ).setActionListener( new MediaEditTextWatcher(this) );

        }else if( itemState == ItemState.VIEW_IMG )
        {
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setVisibility(View.VISIBLE);
            (  (AlbumTextView)helper.getView(R.id.album_view_text ) ).setVisibility(View.GONE);
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setVisibility(View.GONE);
            helper.getView(R.id.album_view_video).setVisibility(View.GONE);
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setData( item , imageEditable );
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setOnClickListener(new MediaEditImageClickListener(this,item,helper));
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setActionListener( new MediaEditImageStateListener(this) );
        }else if( itemState == ItemState.VIEW_GAME )
        {
            // Game items take the current user guid on each bind.
            item.setUid( UserManager.getInstance().getCurrentGuid() );

            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setData( item );
            (  (AlbumImageView)helper.getView(R.id.album_view_image ) ).setVisibility(View.GONE);
            (  (AlbumTextView)helper.getView(R.id.album_view_text ) ).setVisibility(View.GONE);
            helper.getView(R.id.album_view_video).setVisibility(View.GONE);
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setVisibility(View.VISIBLE);
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setOnClickListener(new MediaEditGameClickListener(this,helper));
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setOnClickListener(new MediaEditGameItemClickListener(this,item,helper));
            (  (AlbumGameView)helper.getView(R.id.album_view_game ) ).setActionListener( new MediaEditGameStateListener(this) );
        }else if( itemState == ItemState.VIEW_VIDEO )
        {
            helper.getView(R.id.album_view_image ).setVisibility(View.GONE);
            helper.getView(R.id.album_view_text ).setVisibility(View.GONE);
            helper.getView(R.id.album_view_game ).setVisibility(View.GONE);
            AlbumVideoView albumVideoView = ((AlbumVideoView) helper.getView(R.id.album_view_video));
            albumVideoView.setVisibility(View.VISIBLE);
            albumVideoView.setEditable( true );
            albumVideoView.setData( item );


            // Video clicks redraw the whole list after refocusing, unlike the text listeners,
            // which only change focus flags.
            albumVideoView.setOnClickListener( v -> {
                focusItem( item );
                albumVideoView.showFocus();
                this.notifyDataSetChanged();
            });
            albumVideoView.setActionListener( new MediaEditVideoStateListener(this) );
        }
    }

    /**
     * Skips rows with no type and text rows with empty text, which removes the blank separators,
     * and returns a copy made by ListUtils.copyList.
     */
    public List<AlbumItemModel> getValidItems()
    {
        List<AlbumItemModel> result = new ArrayList<>();
        for( AlbumItemModel itemModel : items )
        {
            if( itemModel.getType() == null )
            {
                continue;
            }
            if( itemModel.getType().equals("text") )
            {
                if( TextUtils.isEmpty( itemModel.getText() ) )
                {
                    continue;
                }
            }
            result.add( itemModel );
        }
        return ListUtils.copyList( result );
    }

    /**
     * 插入文本 到当前焦点   使用更新message 来更新界面
     * @param content
     */
    public void insertTextItem( int position , String content , boolean isAutoFocus ) {
        // position must index an existing row. When that row is not text (a null type counts as
        // text), the next row is used, and it must exist too.
        if( items == null || items.size() ==0 )
        {
            return;
        }
        AlbumItemModel blankItem = new AlbumItemModel();
        AlbumItemModel blankItem2 = new AlbumItemModel();
        int insertIndex = position;
        //当前 item 不是文本时  插入到下一个位置
        if( !( items.get( position ).getType()==null || items.get( position ).getType().equals("text") ) )
        {
            insertIndex = insertIndex+1;
        }
        // A row already marked auto-added is left as it is, and nothing is inserted.
        if( items.get( insertIndex ).isAutoAddView() )
        {
            return;
        }
        items.get( insertIndex ).setText( content );
        items.get( insertIndex ).setAutoAddView(true);
        // Example: [_, A, T] with T last at index 2 gets the text, a blank at 2 and one appended,
        // giving [_, A, _, T, _]. Elsewhere the second blank goes at insertIndex + 2, right after
        // the filled row.
        if( insertIndex == items.size() -1 )
        {
            items.add( insertIndex, blankItem );
            items.add( blankItem2);
        }else
        {
            items.add( insertIndex , blankItem );
            items.add( insertIndex + 2 , blankItem2 );
        }
        // The filled row has moved one place down, past the blank put before it, so focus lands on
        // it.
        focusIndex = insertIndex + 1;
        focusItem( items.get( focusIndex ) );

        // With a header, the blanks inserted at insertIndex and insertIndex + 2 are reported one
        // position higher; without one, they are reported at their own indices.
        if(hasHeader){
            notifyItemInserted(focusIndex);
            notifyItemInserted(focusIndex + 2);
            notifyItemRangeChanged(focusIndex, items.size( )- focusIndex );
        }else {
            notifyItemInserted(focusIndex-1);
            notifyItemInserted(focusIndex+1);
            notifyItemRangeChanged(focusIndex-1, items.size( )- focusIndex + 1);
        }

        EventBus.getDefault().post( new MediaEditChangedEvent( ) );
    }

    /**
     * 插入 图片， 视频 ，游戏  到当前焦点
     * @param insertMediaItems
     */
    public void insertMediaAtCursor( List< AlbumItemModel > insertMediaItems , boolean isAutoFocus)
    {
        // Needs a focused row; each media item is placed relative to focusIndex, which moves
        // forward as items go in.
        if( focusIndex == -1 )
        {
            return;
        }

        // Tracks the first affected row; it is bumped whenever focus skips forward, so the notify
        // range below starts at the right place.
        int startFocusIndex = focusIndex;

        for( AlbumItemModel insertMediaItem : insertMediaItems )
        {
            AlbumItemModel     dataItem = items.get( this.focusIndex );

            // Without a cursor strictly inside the text, no split happens. The media replaces the
            // focused row, or the row after it when the focused one is auto-added. It gets a blank
            // on each side, and focus moves to the blank after it.
            if( TextUtils.isEmpty( dataItem.getText() ) ||  dataItem.getCursorPosition() == -1 ||  dataItem.getCursorPosition() <= 0 || dataItem.getCursorPosition() >= dataItem.getText().length() )
            {
                //覆盖原文本样式
                if( items.get( focusIndex ).isAutoAddView() )
                {
                    focusIndex = focusIndex + 1;
                    startFocusIndex = startFocusIndex + 1;
                }
                items.set(  focusIndex , insertMediaItem );
                insertMediaItem.setAutoAddView(true);

                AlbumItemModel blankItem = new AlbumItemModel();
                AlbumItemModel blankItem2 = new AlbumItemModel();

                items.add( focusIndex, blankItem );
                items.add( focusIndex + 2, blankItem2 );

                focusIndex = focusIndex+2;

                continue;
            }

            //划分文本
            String [] texts = new String[2];
            // Example: text "abcd" with cursor 2 at index f becomes "ab" at f, blank, media,
            // blank, "cd", blank. The row that was at f + 1 is replaced by the media, and focus
            // ends at f + 5.
            texts[0] = dataItem.getText().substring( 0 , dataItem.getCursorPosition() );
            texts[1] = dataItem.getText().substring( dataItem.getCursorPosition(), dataItem.getText().length() );

            if( !TextUtils.isEmpty( texts[0] ) )
            {
                dataItem.setText( texts[0] );
            }
            if( !TextUtils.isEmpty( texts[1] ) )
            {
                focusIndex++;
                startFocusIndex++;
                items.set(  focusIndex , insertMediaItem );
                insertMediaItem.setAutoAddView(true);
                AlbumItemModel blankItem = new AlbumItemModel();
                AlbumItemModel blankItem2 = new AlbumItemModel();
                items.add( focusIndex , blankItem );
                items.add( focusIndex + 2 , blankItem2 );

                focusIndex = focusIndex+2;

                AlbumItemModel dataItem2 =  new AlbumItemModel();
                dataItem2.setText( texts[1] );
                items.set(  focusIndex , dataItem2 );
                dataItem2.setAutoAddView(true);

                AlbumItemModel blankItem3 = new AlbumItemModel();
                AlbumItemModel blankItem4 = new AlbumItemModel();
                items.add( focusIndex , blankItem3 );
                items.add( focusIndex + 2 , blankItem4 );

                focusIndex = focusIndex+2;
            }

        }
        // Focus ends on the last blank added, after every inserted item.
        focusItem( items.get( focusIndex ) );


        // The inserted count is focusIndex - startFocusIndex, reported one position higher when
        // there is a header.
        if(hasHeader) {
            notifyItemRangeInserted(startFocusIndex + 1, focusIndex - startFocusIndex);
            notifyItemRangeChanged(startFocusIndex + 1, items.size() - startFocusIndex);
        }else {
            notifyItemRangeInserted(startFocusIndex , focusIndex - startFocusIndex);
            notifyItemRangeChanged(startFocusIndex , items.size() - startFocusIndex);
        }

        EventBus.getDefault().post( new MediaEditChangedEvent( ) );
    }

    /**
     * 删除自动添加的 编辑框。 一般是删除 new 出来的 最后一个 text item
     * @param activeDataItemPosition
     */
    public void removeAutoItem(int activeDataItemPosition){
        // Needs a position of at least 1 that holds an auto-added row; otherwise nothing changes.
        if(items == null || items.size()==0){
            return;
        }
        if(activeDataItemPosition<1){
            return;
        }
        if( !items.get(activeDataItemPosition).isAutoAddView() )
        {
            return;
        }
        //清空当前 item 的文本
        items.get(activeDataItemPosition).setText("");
        items.get(activeDataItemPosition).setType("text");
        items.get(activeDataItemPosition).setAutoAddView(false);
        // Example: [_, A, _, B, _] at position 3 resets B to empty text, removes index 2 and then
        // the trailing blank, giving [_, A, B]; focus goes to min(2, 2) = 2. When the position is
        // last, the row before it is removed and then the final row.
        if(activeDataItemPosition == items.size()-1){
            items.remove(activeDataItemPosition-1);
            items.remove(items.size()-1);
        }else {
            items.remove(activeDataItemPosition-1);
            items.remove(activeDataItemPosition);
        }

        focusIndex = Math.min(activeDataItemPosition-1, items.size()-1);
        focusItem( items.get( focusIndex ) );
        notifyDataSetChanged();

        EventBus.getDefault().post( new MediaEditChangedEvent( ) );
    }

    /**
     * 获取游戏
     * @return
     */
    public ArrayList<MaoZhuaGameDetailModel> getGames()
    {
        // Collects game payloads in list order; rows with no type are skipped, and a null game is
        // added as it is.
        ArrayList<MaoZhuaGameDetailModel> games = new ArrayList<>();
        for( AlbumItemModel item : items )
        {
            if( item.getType() == null )
            {
                continue;
            }

            if( item.getType().equals("game") )
            {
                games.add( item.getGame() );
            }
        }

        return games;
    }

}
