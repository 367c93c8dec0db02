/*
 * View callback that reports an action together with the word it applies to.
 */
package app.word.callback;

import framework.base.view.BaseView;

public interface WordActionListener extends BaseView {

    void onWordAction(String action, String word);
}
