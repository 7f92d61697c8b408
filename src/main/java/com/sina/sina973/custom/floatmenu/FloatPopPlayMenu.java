/*
 * Builds a popup menu with two text items and five buttons. FloatPopPlayMenu itself only passes
 * its constructor through to PopupWindow. The nested PopMenuClickHandler does the work:
 * createPopupMenu inflates the content, keeps the five buttons in fields, registers itself as the
 * click listener of all seven views, and wraps the content in a FloatPopMenu. Text clicks go
 * straight to their listeners. A button click first makes that button the only selected one, then
 * calls its listener. setPopupWidth needs createPopupMenu to have run first, and setSelectedIndex
 * only changes buttons once createContentView has filled the fields.
 */
package com.sina.sina973.custom.floatmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * 悬浮菜单弹出的PopupWindow，包含文字选项和按钮选项，有简单点击事件
 */
public class FloatPopPlayMenu extends PopupWindow{


    public FloatPopPlayMenu(Context context, AttributeSet attrs) {
        // Passes straight through to PopupWindow(Context, AttributeSet).
        super(context, attrs);
    }

    /**
     * 自定义OnClickListener监听，监听弹出菜单中的文字及按钮选项
     */
    public static class PopMenuClickHandler implements OnClickListener{

        /**框架容器元素*/
        private FloatPopMenu popupMenu;

        /** 弹出选项内容容器元素**/
        private View contentView;

        /**上下文**/
        private Context context;

        /**
         * Listener fields are read only when a click happens, so they can be set before or after
         * the popup is built. A null field makes that click do nothing beyond the selection
         * change.
         */
        private OnClickListener firstTextClickListener;

        private OnClickListener secondTextClickListener;

        private OnClickListener firstButtonClickListener;

        private OnClickListener secondButtonClickListener;

        private OnClickListener thirdButtonClickListener;

        private OnClickListener fourthButtonClickListener;

        private OnClickListener fifthButtonClickListener;

        /**
         * Filled by createContentView. They stay null before that call, or when the layout has no
         * view with the matching id.
         */
        private Button firstButton;

        private Button secondButton;

        private Button thirdButton;

        private Button fourthButton;

        private Button fifthButton;

        /**
         * Saves the last value passed to setSelectedIndex, even when no buttons exist yet.
         */
        private int selectedIndex;


        /**
         * Stores only the context. No views exist until createPopupMenu is called.
         */
        public PopMenuClickHandler(Context context){
            this.context = context;
        }


        /**
         * 根据index设置选中状态，未知的index选中第一个按钮
         * @param index 要选中的按钮序号
         */
        public void setSelectedIndex(int index){
            this.selectedIndex = index;
            // Indexes 0 to 4 select the matching button and clear the other four. Each button is
            // null-checked, so calling this before createPopupMenu changes no view.
            switch (index){
                case 0:
                    if (firstButton != null){
                        firstButton.setSelected(true);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(false);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(false);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(false);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(false);
                    }
                    break;
                case 1:
                    if (firstButton != null){
                        firstButton.setSelected(false);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(true);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(false);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(false);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(false);
                    }
                    break;
                case 2:
                    if (firstButton != null){
                        firstButton.setSelected(false);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(false);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(true);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(false);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(false);
                    }

                    break;
                case 3:
                    if (firstButton != null){
                        firstButton.setSelected(false);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(false);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(false);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(true);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(false);
                    }
                    break;
                case 4:
                    if (firstButton != null){
                        firstButton.setSelected(false);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(false);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(false);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(false);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(true);
                    }
                    break;
                default:
                    // Any other index, such as -1 or 7, selects the first button, the same as 0.
                    if (firstButton != null){
                        firstButton.setSelected(true);
                    }
                    if (secondButton!= null){
                        secondButton.setSelected(false);
                    }
                    if (thirdButton != null){
                        thirdButton.setSelected(false);
                    }
                    if (fourthButton!= null){
                        fourthButton.setSelected(false);
                    }
                    if (fifthButton!= null){
                        fifthButton.setSelected(false);
                    }
                    break;
            }
        }

        /**
         * 设置第二个Text选项的点击事件监听
         * @param listener 点击监听
         */
        public void setSecondTextClickListener(OnClickListener listener){
            // The listener is stored and looked up only when the second text is clicked.
            secondTextClickListener = listener;
        }

        /**
         * 设置第五个按钮点击事件监听
         * @param listener 点击监听
         */
        public void setFifthButtonClickListener(OnClickListener listener){
            fifthButtonClickListener = listener;
        }

        public void setFirstButtonClickListener(OnClickListener listener){
            // Called after this handler has updated the button selection.
            firstButtonClickListener = listener;
        }

        public void setThirdButtonClickListener(OnClickListener listener){
            thirdButtonClickListener = listener;
        }

        public void setFourthButtonClickListener(OnClickListener listener){
            fourthButtonClickListener = listener;
        }

        public void setSecondButtonClickListener(OnClickListener listener){
            secondButtonClickListener = listener;
        }

        /**
         * 按钮点击事件监听
         */
        @Override
        public void onClick(View v) {
            // Two separate if-chains handle the click. The first updates selection state, and the
            // second sends the click to its button listener.
            int id = v.getId();
            if (id == R.id.float_menu_first_text){
                // Text clicks leave the button selection as it is.
                if (firstTextClickListener != null) {
                    firstTextClickListener.onClick(v);
                }
            } else if (id == R.id.float_menu_second_text){
                if (secondTextClickListener!= null){
                    secondTextClickListener.onClick(v);
                }
            } else {
                // 别的按钮都清空状态，然后自己自行设置状态
                if (firstButton != null){
                    // Every click that is not from one of the two texts lands here. All five
                    // buttons are cleared, then v is cast to Button and selected. The cast holds
                    // because createContentView registers this handler only on the two texts and
                    // the five buttons.
                    firstButton.setSelected(false);
                }
                if (secondButton!= null){
                    secondButton.setSelected(false);
                }
                if (thirdButton != null){
                    thirdButton.setSelected(false);
                }
                if (fourthButton!= null){
                    fourthButton.setSelected(false);
                }
                if (fifthButton!= null){
                    fifthButton.setSelected(false);
                }
                ((Button)v).setSelected(true);
            }

            // Text ids match none of these branches, so the texts only reach their own listeners
            // above.
            if (id == R.id.float_menu_first_button){
                if (firstButtonClickListener != null){
                    firstButtonClickListener.onClick(v);
                }
            } else if (id == R.id.float_menu_second_button){
                if (secondButtonClickListener != null){
                    secondButtonClickListener.onClick(v);
                }
            } else if (id == R.id.float_menu_third_button){
                if (thirdButtonClickListener != null){
                    thirdButtonClickListener.onClick(v);
                }
            } else if (id == R.id.float_menu_fourth_button){
                if (fourthButtonClickListener != null){
                    fourthButtonClickListener.onClick(v);
                }
            } else if (id == R.id.float_menu_fifth_button){
                if (fifthButtonClickListener != null){
                    fifthButtonClickListener.onClick(v);
                }
            }
        }

        /**
         * 设置Popupwindow的宽高信息
         * @param width PopupWindow宽度
         */
        public void setPopupWidth(int width){
            // popupMenu is assigned only in createPopupMenu. Calling this first throws
            // NullPointerException. Height goes back to wrap content.
            popupMenu.setWidth(width);
            popupMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * PopupWindow中的内容元素View
         * @return View
         */
        private View createContentView(){
            // Inflated with no parent, so the view is not attached anywhere. The popup becomes its
            // host through setContentView.
            View contentView = LayoutInflater.from(context).inflate(R.layout.float_pop_play_menu_layout, null);

            // The texts are not stored in fields. They only need this handler registered on them.
            TextView firstText = (TextView) contentView.findViewById(R.id.float_menu_first_text);
            TextView secondText = (TextView) contentView.findViewById(R.id.float_menu_second_text);

            // Replaces any buttons found by an earlier call. From then on, setSelectedIndex and
            // onClick act only on the newest content.
            firstButton = (Button) contentView.findViewById(R.id.float_menu_first_button);
            secondButton = (Button) contentView.findViewById(R.id.float_menu_second_button);
            thirdButton = (Button) contentView.findViewById(R.id.float_menu_third_button);
            fourthButton = (Button) contentView.findViewById(R.id.float_menu_fourth_button);
            fifthButton = (Button) contentView.findViewById(R.id.float_menu_fifth_button);

            if (firstText != null){
                firstText.setOnClickListener(this);
            }

            if (secondText != null){
                secondText.setOnClickListener(this);
            }

            if (firstButton!= null){
                // Each button starts unselected. A selection appears only after setSelectedIndex
                // or a button click.
                firstButton.setSelected(false);
                firstButton.setOnClickListener(this);
            }

            if (secondButton != null){
                secondButton.setSelected(false);
                secondButton.setOnClickListener(this);
            }

            if (thirdButton!= null){
                thirdButton.setSelected(false);
                thirdButton.setOnClickListener(this);
            }

            if (fourthButton!= null){
                fourthButton.setSelected(false);
                fourthButton.setOnClickListener(this);
            }

            if (fifthButton!= null){
                fifthButton.setSelected(false);
                fifthButton.setOnClickListener(this);
            }

            return contentView;
        }

        public void setFirstTextClickListener(OnClickListener listener){
            this.firstTextClickListener = listener;
        }


        /**
         * 创建PopupWindow
         * @return PopupWindow
         */
        public FloatPopMenu createPopupMenu(){
            // Each call creates a new popup and content view and overwrites both fields. An
            // earlier popup keeps working, but it is no longer the one setPopupWidth changes.
            popupMenu = new FloatPopMenu(context);
            //创建弹窗内容View
            contentView = createContentView();
            //为弹窗设置一个View
            popupMenu.setContentView(contentView);
            //设置popupwindow的宽和高
            popupMenu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            // Both sizes wrap the content until setPopupWidth sets a fixed width.
            popupMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            //设置透明背景
            popupMenu.setBackgroundDrawable(new ColorDrawable(0x0000000));
            //设置点击popupwindow外屏幕其它地方消失
            popupMenu.setOutsideTouchable(true);

            // The popup has a fully transparent background and closes on outside touches. The
            // caller is responsible for showing it.
            return popupMenu;
        }
    }
}
