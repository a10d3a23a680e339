// Stand-in for LinearLayoutManager of linear-layout-manager (org.solovyev.android.views.llm): the
// published library is built on the old android.support RecyclerView, so it cannot serve AndroidX.
// AndroidX's own LinearLayoutManager already measures its children for a wrap_content
// RecyclerView, which is what the library was for.
package org.solovyev.android.views.llm;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
