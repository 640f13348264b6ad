/*
 * JPA entity that has setters and no getters; its mes and ano name the month whose reports ran.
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

/**
 * Uma execucao da geracao automatica dos relatorios de um mes.
 */
@Entity
public class HistoricoExecucaoRelatorioAutomaticoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Primitive ints, so an unset month or year is stored as 0.
	 */
	private int mes;

	private int ano;

	/**
	 * TIMESTAMP keeps the time of day of the run as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataExecucao;

	public void setMes(int mes) {
		this.mes = mes;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	public void setDataExecucao(Date dataExecucao) {
		this.dataExecucao = dataExecucao;
	}
}
