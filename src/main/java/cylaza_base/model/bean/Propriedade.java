/*
 * JPA entity keyed by its name that exposes only its text value; the tests store
 * numero_organizacoes_militares as "3".
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Propriedade de configuracao do sistema, por nome.
 */
@Entity
public class Propriedade implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String nome;

	private String valor;

	public String getValor() {
		return valor;
	}
}
