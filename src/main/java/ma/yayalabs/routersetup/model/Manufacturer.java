/*
 * Carries one maker's id, name, MAC and logo as separate mutable fields with no checks between
 * them; a field never set stays 0 or null.
 */
package ma.yayalabs.routersetup.model;

/**
 * A network device maker, as SQLiteHelper reads it from the manufacturer table.
 */
public class Manufacturer {
    private int id;
    private String name;
    /**
     * SQLiteHelperTest shows getManufacturer putting the whole looked-up address here, not only
     * the prefix it matched on.
     */
    private String mac;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return "Manufacturer [id=" + id + ", name=" + name + ", mac=" + mac + ", logo=" + logo + "]";
    }
}
