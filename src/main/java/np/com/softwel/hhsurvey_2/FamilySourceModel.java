/*
 * Holds one household's housing, energy, appliance and vehicle answers as plain Strings with no
 * behaviour of its own. There is no constructor or setter, so code in the same package fills an
 * instance by writing the package-private fields directly, and all other code reads them through
 * the public getters.
 */
package np.com.softwel.hhsurvey_2;

/**
 * One row of tbl_family_source_detail as ExternalDatabase.getFamilySourceDetails reads it. Every
 * answer, counts included, is a String that starts as ""; the getters use the column names.
 */
public class FamilySourceModel {
    /**
     * Each field starts as "", so a getter returns "" rather than null for an answer that was
     * never stored, unless same-package code assigns null. Count-like fields such as tvNo or
     * bikeNo are text too, so a caller that adds them up must parse them and handle "":
     * Integer.parseInt("3") gives 3, but Integer.parseInt("") throws NumberFormatException. uuid
     * and houseNo have no getter, so only code in the same package can read them.
     */
    String uuid = "",
            houseNo = "",
            famHouseStatus = "",
            fhInsidePalika = "",
            fhInsideDistrict = "",
            fhInsideCapital = "",
            fhOther = "",
            fhPalikaOwner = "",
            fhDistrictOwner = "",
            fhCapitalOwner = "",
            fhOtherOwner = "",
            fhMain = "",
            fhMaterial = "",
            fhRoof = "",
            fhStorey = "",
            fhLightSource = "",
            fhFuel = "",
            fhWoodSource = "",
            separateKitchen = "",
            mainStove = "",
            houseNoBeforeEarthquake = "",
            noOfHouseWithCompensation = "",
            houseCompensated = "",
            washingMachineNo = "",
            freezeNo = "",
            solarNo = "",
            vacuumNo = "",
            otherAppliance = "",
            radioNo = "",
            tvNo = "",
            noOfPhone = "",
            noOfMobile = "",
            compNo = "",
            internetService = "",
            otherEquipment = "",
            cycleNo = "",
            bikeNo = "",
            lightVehicleNo = "",
            publicTransportationNo = "",
            publicVehicleNo = "";

    /**
     * Getter names copy the field names in snake_case, for example famHouseStatus behind
     * getFam_house_status. A new answer needs a field in the list above and a getter named the
     * same way.
     */
    public String getFam_house_status() {
        return famHouseStatus;
    }

    public String getFh_inside_palika() {
        return fhInsidePalika;
    }

    public String getFh_inside_district() {
        return fhInsideDistrict;
    }

    public String getFh_inside_capital() {
        return fhInsideCapital;
    }

    public String getFh_other() {
        return fhOther;
    }

    public String getFh_palika_owner() {
        return fhPalikaOwner;
    }

    public String getFh_district_owner() {
        return fhDistrictOwner;
    }

    public String getFh_capital_owner() {
        return fhCapitalOwner;
    }

    public String getFh_other_owner() {
        return fhOtherOwner;
    }

    public String getFh_main() {
        return fhMain;
    }

    public String getFh_material() {
        return fhMaterial;
    }

    public String getFh_roof() {
        return fhRoof;
    }

    public String getFh_storey() {
        return fhStorey;
    }

    public String getFh_light_source() {
        return fhLightSource;
    }

    public String getFh_fuel() {
        return fhFuel;
    }

    public String getFh_wood_source() {
        return fhWoodSource;
    }

    public String getSeparate_kitchen() {
        return separateKitchen;
    }

    public String getMain_stove() {
        return mainStove;
    }

    /**
     * Returns the stored text as is. Nothing here ties it to noOfHouseWithCompensation or
     * houseCompensated, so any agreement between these three answers depends on the code that
     * fills them.
     */
    public String getHouse_no_before_earthquake() {
        return houseNoBeforeEarthquake;
    }

    public String getNo_of_house_with_compensation() {
        return noOfHouseWithCompensation;
    }

    public String getHouse_compensated() {
        return houseCompensated;
    }

    /**
     * Like every count getter from here down to getPublic_vehicle_no, this returns unparsed text,
     * so a blank "" reaches the caller as something different from "0".
     */
    public String getWashing_machine_no() {
        return washingMachineNo;
    }

    public String getFreeze_no() {
        return freezeNo;
    }

    public String getSolar_no() {
        return solarNo;
    }

    public String getVacuum_no() {
        return vacuumNo;
    }

    public String getOther_appliance() {
        return otherAppliance;
    }

    public String getRadio_no() {
        return radioNo;
    }

    public String getTv_no() {
        return tvNo;
    }

    public String getNo_of_phone() {
        return noOfPhone;
    }

    public String getNo_of_mobile() {
        return noOfMobile;
    }

    public String getComp_no() {
        return compNo;
    }

    public String getInternet_service() {
        return internetService;
    }

    public String getOther_equipment() {
        return otherEquipment;
    }

    public String getCycle_no() {
        return cycleNo;
    }

    public String getBike_no() {
        return bikeNo;
    }

    public String getLight_vehicle_no() {
        return lightVehicleNo;
    }

    public String getPublic_transportation_no() {
        return publicTransportationNo;
    }

    public String getPublic_vehicle_no() {
        return publicVehicleNo;
    }
}
