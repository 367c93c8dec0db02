/*
 * Turns a check-state change on a ChoiceView into a call on ExamView. The constructor captures the
 * exam view, the choice data, an index, a list, a text model and a save-content object. onChecked
 * forwards all of them, plus the new checked flag, to setChoice2.
 */
package app.exam.choice;

import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.model.ProcessInfoData;
import com.galvafen.primary.student.hear.widget.ChoiceView;
import com.galvafen.primary.student.hear.widget.ExamView;
import com.galvafen.xyframework.model.ChoiceDateBean;

import java.util.List;

public final class ExamChoiceCallback implements ChoiceView.OnCheckedListener {
    public final ExamView examView;
    public final ChoiceDateBean choiceDateBean;
    public final int index;
    public final List list;
    public final UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel;
    public final ProcessInfoData.SaveContent saveContent;

    public ExamChoiceCallback(ExamView examView, ChoiceDateBean choiceDateBean, int i, List list,
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel,
            ProcessInfoData.SaveContent saveContent) {
        this.examView = examView;
        this.choiceDateBean = choiceDateBean;
        this.index = i;
        this.list = list;
        this.textModel = textModel;
        this.saveContent = saveContent;
    }

    @Override
    public final void onChecked(boolean checked) {
        // The captured fields are final and fixed at construction. Every toggle of the same choice
        // therefore reports the same index and objects, and only the checked flag changes between
        // calls.
        this.examView.setChoice2(this.choiceDateBean, this.index, this.list, this.textModel, this.saveContent, checked);
    }
}
