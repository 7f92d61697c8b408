package com.sina.sina973.bussiness.mediaedit;

/**
 * 编辑框数据adapter 接口
 */
public interface EditableAdapter {
}
