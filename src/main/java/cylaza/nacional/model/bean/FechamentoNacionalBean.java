/*
 * JPA entity for a national monthly closing. It has getters only, so JPA fills its fields directly
 * when reading rows.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class FechamentoNacionalBean implements FechamentoNacional, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idFechamentoNacional;

	private int mes;

	private int ano;

	private int idUsuario;

	/**
	 * TIMESTAMP keeps both the date and the time of day of the insertion.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataInclusao;

	public int getMes() {
		return mes;
	}

	public int getAno() {
		return ano;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}
}
