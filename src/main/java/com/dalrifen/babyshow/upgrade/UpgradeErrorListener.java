package com.dalrifen.babyshow.upgrade;

import com.a.a.ac;
import com.a.a.w;

class UpgradeErrorListener implements w {
    final UpgradeChecker checker;

    UpgradeErrorListener(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void a(ac error) {
        if (this.checker.callback != null) {
            this.checker.callback.onUpdateChecked(false, null);
        }
    }
}
