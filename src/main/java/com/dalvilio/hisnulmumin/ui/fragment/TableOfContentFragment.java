package com.dalvilio.hisnulmumin.ui.fragment;

import com.dalvilio.hisnulmumin.libs.StickyHeaderDecoration;
import com.dalvilio.hisnulmumin.viewmodel.adapters.StickyAdapterTableOfContent;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * The table of contents: the categories loaded by the base class, grouped under their section
 * headers.
 */
public class TableOfContentFragment extends TableOfContentBaseFragment {

    public static TableOfContentFragment newInstance() {
        return new TableOfContentFragment();
    }

    @Override
    protected void setAdapterAndDecor(SuperRecyclerView recyclerView) {
        StickyAdapterTableOfContent adapter = new StickyAdapterTableOfContent(getActivity(), fetchList);
        decor = new StickyHeaderDecoration(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decor);
    }
}
