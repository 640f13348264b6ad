/*
 * Looks up OrganizacaoMilitarNacionalManagerBean under the same JNDI name its @LocalBinding
 * declares, once per createManager call.
 */
package cylaza.model.manager.factory;

import cylaza.model.manager.OrganizacaoMilitarNacionalManager;

public class OrganizacaoMilitarNacionalManagerFactory extends ManagerFactory<OrganizacaoMilitarNacionalManager> {

	public OrganizacaoMilitarNacionalManagerFactory() {
		super("OrganizacaoMilitarNacionalManagerBean/local");
	}
}
