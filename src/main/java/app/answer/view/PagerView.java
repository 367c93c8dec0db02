/*
 * View contract through which a presenter hands the screen a DialogFragment to use.
 */
package app.answer.view;

import framework.base.view.BaseView;

public interface PagerView extends BaseView {

    void setPagerAdapter(androidx.fragment.app.DialogFragment adapter);
}
