/*
 * Receives the brand-list response for BrandDialog. On result 0 it rebuilds the dialog's items
 * from the returned list, first adding a catch-all entry with an empty id when includeAll is set,
 * then removes the footer and refreshes the adapter. Any other result toasts resultNote and closes
 * the dialog. A network failure shows the errors in the footer and closes the dialog as well.
 */
package com.tordalia.app.ui.dialog;

import android.widget.Toast;

import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

class BrandListHandler extends OFNetHandler {
	
	final BrandDialog owner;

    BrandListHandler(BrandDialog owner) {
    	this.owner = owner;
	}

	@Override
    public void onSuccess(OFNetMessage message) {
            BrandBean brandBean = (BrandBean) message.responsebean;
            if (brandBean.result == 0) {
            		ArrayList<BrandInfo> dataList = brandBean.detail.dataList;
            		// Clearing before refilling makes a repeated response replace the rows rather
            		// than append to them.
            		owner.items.clear();

                    if (owner.includeAll) {
                        BrandInfo all = new BrandInfo();
                        all.id = "";
                        all.name = "全部";
                        owner.items.add(all);
                    }

                    for (BrandInfo info : dataList) {
                            owner.items.add(info);
                    }
                    
                    // The footer comes off only once the rows are in place.
                    owner.listView.removeFooterView(owner.footer);

                    owner.adapter.notifyDataSetChanged();
            } else {
                    Toast.makeText(owner.context, message.responsebean.resultNote,
                                    Toast.LENGTH_SHORT).show();
                    owner.dismiss();
            }

            super.onSuccess(message);
    }

	@Override
    public void onFailure(OFNetMessage message) {
	        owner.footer.showError(message.errors);
	        owner.dismiss();
	        super.onFailure(message);
    }

}
