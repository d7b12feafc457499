package it.seltevo.appliance.gui.test;

/**
 * Plain object of the test harnesses; two objects are equal when they have the same id.
 */
public class TestObject {
    private Integer id;
    private String name;
    private String surname;
    private Integer age;

    public TestObject() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * Without an id an object equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An object without an id equals only itself, even when every field matches.
        if (!(obj instanceof TestObject) || id == null) {
            return false;
        }
        return id.equals(((TestObject) obj).getId());
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes. All objects without an id hash to 0, which
        // only costs hash speed.
        return id == null ? 0 : id.hashCode();
    }
}
