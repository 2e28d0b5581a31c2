/* Stand-in for the host's form plug-in base class: it holds the view it works on. */
package kd.bos.form.plugin;

import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;

public abstract class AbstractFormPlugin implements IFormPlugin {

    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    @Override
    public IFormView getView() {
        return view;
    }

    public <T> T getControl(String key) {
        return view.getControl(key);
    }

    public IPageCache getPageCache() {
        return view.getPageCache();
    }
}
