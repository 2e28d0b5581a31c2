/* Stand-in for the host's form plug-in interface (the target of confirm and close callbacks). */
package kd.bos.form.plugin;

import kd.bos.form.IFormView;

public interface IFormPlugin {

    IFormView getView();
}
