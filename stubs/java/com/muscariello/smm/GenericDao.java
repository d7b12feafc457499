/*
 * Replacement of the outside library com.muscariello.smm (no registry serves it): a small ORM
 * over JDBC. A DAO names its model and table; the columns are the model's own fields of a
 * simple wrapper type (String, Integer, Long, Short, Double, Float, Boolean) in declaration
 * order, the first one being the Integer primary key generated on insert. Other fields are
 * relation objects that the DAO handles itself. The DAOs register themselves in a static registry.
 */
package com.muscariello.smm;

import com.muscariello.smm.warn.SMMWarning;
import com.muscariello.smm.warn.WarningOutputWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GenericDao<T> {

	private static final Map<Class<?>, String> COLUMN_TYPES=new HashMap<Class<?>, String>();
	static {
		COLUMN_TYPES.put(String.class, "TEXT");
		COLUMN_TYPES.put(Integer.class, "INTEGER");
		COLUMN_TYPES.put(Long.class, "INTEGER");
		COLUMN_TYPES.put(Short.class, "INTEGER");
		COLUMN_TYPES.put(Boolean.class, "INTEGER");
		COLUMN_TYPES.put(Double.class, "REAL");
		COLUMN_TYPES.put(Float.class, "REAL");
	}

	private static boolean registryEnabled;
	private static int dlFlag;
	private static WarningOutputWriter warningOutputWriter;
	private static boolean warningWriterEnabled;
	private static int warningCounter;
	private static Map<Class<?>, GenericDao<?>> daosByClass=new LinkedHashMap<Class<?>, GenericDao<?>>();
	private static Map<Class<?>, GenericDao<?>> daosByModel=new HashMap<Class<?>, GenericDao<?>>();

	private SMMDBConn conn;
	private Class<T> modelType;
	private String tableName;
	private List<SMMField> fields=new ArrayList<SMMField>();

	protected GenericDao(SMMDBConn conn, Class<T> modelType, String tableName, String... notNullFields) throws SMMException {
		this.conn=conn;
		this.modelType=modelType;
		this.tableName=tableName;
		if (modelType!=null) {
			List<String> notNull=Arrays.asList(notNullFields);
			for (Field f : modelType.getDeclaredFields()) {
				int mod=f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !COLUMN_TYPES.containsKey(f.getType()))
					continue;
				String name=f.getName();
				String cap=Character.toUpperCase(name.charAt(0))+name.substring(1);
				Method getter;
				Method setter;
				try {
					try {
						getter=modelType.getMethod("get"+cap);
					} catch (NoSuchMethodException ex) {
						getter=modelType.getMethod("is"+cap);
					}
					setter=modelType.getMethod("set"+cap, f.getType());
				} catch (NoSuchMethodException ex) {
					throw new SMMException("Accessori mancanti per "+modelType.getName()+"."+name, ex);
				}
				boolean pk=fields.isEmpty();
				fields.add(new SMMField(name, f.getType(), pk, !pk && !notNull.contains(name), getter, setter));
			}
			if (fields.isEmpty() || fields.get(0).getFieldType()!=Integer.class)
				throw new SMMException("Il primo campo di "+modelType.getName()+" deve essere una chiave Integer");
		}
		if (registryEnabled) {
			GenericDao<?> old=daosByClass.put(getClass(), this);
			if (old!=null && old.modelType!=null && daosByModel.get(old.modelType)==old)
				daosByModel.remove(old.modelType);
			if (modelType!=null)
				daosByModel.put(modelType, this);
		}
	}

	public static void enableRegistry(boolean enable) {
		registryEnabled=enable;
	}

	/** Kept as the callers set it; nothing here depends on it. */
	public static void enableDLFlag(int flag) {
		dlFlag=flag;
	}

	public static void setWarningOutputWriter(WarningOutputWriter writer) {
		warningOutputWriter=writer;
	}

	public static void spanWarningWriterEnable(boolean enable) {
		warningWriterEnabled=enable;
	}

	/** Lets every registered DAO resolve what it needs from the other DAOs. */
	public static void defferedResolversChain() {
		for (GenericDao<?> dao : new ArrayList<GenericDao<?>>(daosByClass.values()))
			dao.resolveDeferred();
	}

	/** Creates the missing tables and columns of every registered DAO; never drops anything. */
	public static void createAllTables() throws SMMException {
		for (GenericDao<?> dao : daosByClass.values()) {
			if (dao.tableName!=null && dao.modelType!=null)
				dao.createTable();
		}
	}

	@SuppressWarnings("unchecked")
	public static <D> D genericDaoForClass(Class<D> daoClass) {
		return (D) daosByClass.get(daoClass);
	}

	public static GenericDao registryLookup(Class<?> modelClass) {
		return daosByModel.get(modelClass);
	}

	protected void resolveDeferred() {
	}

	protected Connection getConnection() {
		return conn.getConnection();
	}

	protected String getTableName() {
		return tableName;
	}

	public List<SMMField> getSMMFields() {
		return fields;
	}

	public SMMField getPrimaryKey() {
		return fields.isEmpty() ? null : fields.get(0);
	}

	public Class<T> getModelType() {
		return modelType;
	}

	public List<T> getAllElements() throws SMMException {
		return select("", null);
	}

	public T getElement(Integer pk) throws SMMException {
		List<T> res=getElementsWhere(getPrimaryKey().getFieldName(), pk);
		return res.isEmpty() ? null : res.get(0);
	}

	protected List<T> getElementsWhere(String fieldName, Object value) throws SMMException {
		String col=quoted(field(fieldName).getColumnName());
		if (value==null)
			return select(" WHERE "+col+" IS NULL", null);
		return select(" WHERE "+col+"=?", value);
	}

	protected void deleteWhere(String fieldName, Object value) throws SMMException {
		String col=quoted(field(fieldName).getColumnName());
		String sql="DELETE FROM "+quoted(tableName)+" WHERE "+col+(value==null ? " IS NULL" : "=?");
		try (PreparedStatement ps=getConnection().prepareStatement(sql)) {
			if (value!=null)
				ps.setObject(1, toColumn(value));
			ps.executeUpdate();
		} catch (SQLException ex) {
			throw new SMMException(ex.getMessage(), ex);
		}
	}

	public void deleteByPk(Integer pk) throws SMMException {
		deleteWhere(getPrimaryKey().getFieldName(), pk);
	}

	/** Insert when the key is null (the new key is set on the model), else update. */
	public Integer save(T model) throws SMMException, SMMValidationException {
		for (SMMField f : fields) {
			if (!f.isPrimaryKey() && !f.isNullable() && get(f, model)==null)
				throw new SMMValidationException(f.getFieldName(), SMMValidationException.FIELD_NULL,
						"Il campo "+f.getFieldName()+" è obbligatorio");
		}
		SMMField pkf=getPrimaryKey();
		Integer pk=(Integer) get(pkf, model);
		try {
			if (pk!=null) {
				if (fields.size()>1) {
					StringBuilder sql=new StringBuilder("UPDATE "+quoted(tableName)+" SET ");
					for (int i=1; i<fields.size(); i++)
						sql.append(i>1 ? ", " : "").append(quoted(fields.get(i).getColumnName())).append("=?");
					sql.append(" WHERE ").append(quoted(pkf.getColumnName())).append("=?");
					try (PreparedStatement ps=getConnection().prepareStatement(sql.toString())) {
						for (int i=1; i<fields.size(); i++)
							ps.setObject(i, toColumn(get(fields.get(i), model)));
						ps.setObject(fields.size(), pk);
						if (ps.executeUpdate()>0)
							return pk;
					}
				} else if (getElement(pk)!=null) {
					return pk;
				}
			}
			int first=pk==null ? 1 : 0;
			StringBuilder cols=new StringBuilder();
			StringBuilder marks=new StringBuilder();
			for (int i=first; i<fields.size(); i++) {
				cols.append(i>first ? ", " : "").append(quoted(fields.get(i).getColumnName()));
				marks.append(i>first ? ", " : "").append("?");
			}
			String sql="INSERT INTO "+quoted(tableName)+(cols.length()==0 ? " DEFAULT VALUES" : " ("+cols+") VALUES ("+marks+")");
			try (PreparedStatement ps=getConnection().prepareStatement(sql)) {
				for (int i=first; i<fields.size(); i++)
					ps.setObject(i-first+1, toColumn(get(fields.get(i), model)));
				ps.executeUpdate();
			}
			if (pk==null) {
				try (Statement st=getConnection().createStatement(); ResultSet rs=st.executeQuery("SELECT last_insert_rowid()")) {
					rs.next();
					pk=rs.getInt(1);
				}
				pkf.getSetter().invoke(model, pk);
			}
			return pk;
		} catch (SQLException ex) {
			throw new SMMException(ex.getMessage(), ex);
		} catch (ReflectiveOperationException ex) {
			throw new SMMException(ex.getMessage(), ex);
		}
	}

	/** Adds a warning about referredObject when the writer is set and enabled. */
	protected void raiseWarning(Object referredObject, String message) {
		if (warningOutputWriter!=null && warningWriterEnabled)
			warningOutputWriter.addWarning(new SMMWarning(++warningCounter, message, referredObject));
	}

	private void createTable() throws SMMException {
		StringBuilder sql=new StringBuilder("CREATE TABLE IF NOT EXISTS "+quoted(tableName)+" ("
				+quoted(getPrimaryKey().getColumnName())+" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i=1; i<fields.size(); i++)
			sql.append(", ").append(quoted(fields.get(i).getColumnName())).append(" ").append(COLUMN_TYPES.get(fields.get(i).getFieldType()));
		sql.append(")");
		try (Statement st=getConnection().createStatement()) {
			st.executeUpdate(sql.toString());
			Set<String> present=new HashSet<String>();
			try (ResultSet rs=st.executeQuery("PRAGMA table_info("+quoted(tableName)+")")) {
				while (rs.next())
					present.add(rs.getString("name").toLowerCase());
			}
			for (SMMField f : fields) {
				if (!present.contains(f.getColumnName().toLowerCase()))
					st.executeUpdate("ALTER TABLE "+quoted(tableName)+" ADD COLUMN "+quoted(f.getColumnName())+" "+COLUMN_TYPES.get(f.getFieldType()));
			}
		} catch (SQLException ex) {
			throw new SMMException(ex.getMessage(), ex);
		}
	}

	private List<T> select(String where, Object value) throws SMMException {
		StringBuilder sql=new StringBuilder("SELECT ");
		for (int i=0; i<fields.size(); i++)
			sql.append(i>0 ? ", " : "").append(quoted(fields.get(i).getColumnName()));
		sql.append(" FROM ").append(quoted(tableName)).append(where).append(" ORDER BY ").append(quoted(getPrimaryKey().getColumnName()));
		List<T> res=new ArrayList<T>();
		try (PreparedStatement ps=getConnection().prepareStatement(sql.toString())) {
			if (value!=null)
				ps.setObject(1, toColumn(value));
			try (ResultSet rs=ps.executeQuery()) {
				while (rs.next()) {
					T m=modelType.newInstance();
					for (int i=0; i<fields.size(); i++)
						fields.get(i).getSetter().invoke(m, fromColumn(rs.getObject(i+1), fields.get(i).getFieldType()));
					res.add(m);
				}
			}
		} catch (SQLException ex) {
			throw new SMMException(ex.getMessage(), ex);
		} catch (ReflectiveOperationException ex) {
			throw new SMMException(ex.getMessage(), ex);
		} catch (NumberFormatException ex) {
			throw new SMMException(ex.getMessage(), ex);
		}
		return res;
	}

	private SMMField field(String fieldName) throws SMMException {
		for (SMMField f : fields) {
			if (f.getFieldName().equals(fieldName))
				return f;
		}
		throw new SMMException("Campo sconosciuto: "+fieldName);
	}

	private static Object get(SMMField f, Object model) throws SMMException {
		try {
			return f.getGetter().invoke(model);
		} catch (ReflectiveOperationException ex) {
			throw new SMMException(ex.getMessage(), ex);
		}
	}

	private static String quoted(String name) {
		return "\""+name+"\"";
	}

	private static Object toColumn(Object v) {
		if (v instanceof Boolean)
			return ((Boolean) v) ? 1 : 0;
		return v;
	}

	private static Object fromColumn(Object v, Class<?> type) {
		if (v==null || type.isInstance(v))
			return v;
		if (type==String.class)
			return v.toString();
		if (type==Boolean.class)
			return v instanceof Number ? ((Number) v).intValue()!=0 : "1".equals(v) || "true".equalsIgnoreCase(v.toString());
		Number n=v instanceof Number ? (Number) v : Double.valueOf(v.toString());
		if (type==Integer.class)
			return n.intValue();
		if (type==Long.class)
			return n.longValue();
		if (type==Short.class)
			return n.shortValue();
		if (type==Double.class)
			return n.doubleValue();
		return n.floatValue();
	}
}
