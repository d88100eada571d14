/* Stand-in for LitePal's model base class (see org.litepal.LitePal): save() inserts, then updates. */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    public boolean save() {
        // The model's own id field is never filled in here, unlike LitePal.
        baseObjId = LitePal.save(this, baseObjId);
        return baseObjId > 0;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
