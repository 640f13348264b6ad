/*
 * Looks up PropriedadeManagerBean by the JNDI name its @LocalBinding declares.
 */
package cylaza.model.manager.factory;

import cylaza.model.manager.PropriedadeManager;

public class PropriedadeManagerFactory extends ManagerFactory<PropriedadeManager> {

	public PropriedadeManagerFactory() {
		super("PropriedadeManagerBean/local");
	}
}
