package cylaza.model.manager.factory;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Procura o bean no JNDI pelo nome do seu @LocalBinding, como FechamentoNacionalServiceBean.createManager().
 */
public abstract class ManagerFactory<T> {

	private final String jndiBinding;

	protected ManagerFactory(String jndiBinding) {
		this.jndiBinding = jndiBinding;
	}

	@SuppressWarnings("unchecked")
	public T createManager() {
		try {
			return (T) new InitialContext().lookup(jndiBinding);
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}
}
