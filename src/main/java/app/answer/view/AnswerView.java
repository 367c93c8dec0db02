/*
 * View contract for an answer screen that shows a list of results, a list of modules or an empty
 * state.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;

import java.util.List;

import framework.base.view.BaseView;

public interface AnswerView extends BaseView {
    void showResults(List<AnswerResultBean> results);

    void showModules(List<AnswerModuleBean> modules);

    void showEmpty();

}
