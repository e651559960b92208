/*
 * Lets callers get the notebook page's Fragment class to create.
 */
package com.lanlevia.youji.mediator.notebook;

import androidx.fragment.app.Fragment;

public interface NoteBookRouterService {
    Class<? extends Fragment> getFrgNoteBook();
}
