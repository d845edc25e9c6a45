package np.com.softwel.hhsurvey_2;

/**
 * One row of tbl_economic_detail as ExternalDatabase.getEconomicDetails reads it. Every answer,
 * counts and amounts included, is a String that starts as ""; the getters use the column names.
 */
public class EconomicModel {
    String uuid = "",
            houseNo = "",
            famMainOccupation = "",
            propertyStatus = "",
            propertyLocation = "",
            malePropertyArea = "",
            femalePropertyArea = "",
            fieldLand = "",
            gardeningLand = "",
            denseLand = "",
            slopeLand = "",
            forestLand = "",
            selfEarnedArea = "",
            contractArea = "",
            rentedArea = "",
            denseArea = "",
            slopeBarrierArea = "",
            privateForestArea = "",
            otherLandStatus = "",
            otherLandEarned = "",
            otherLandRented = "",
            selfFarmingStatus = "",
            selfFarmingProcedure = "",
            manureUsed = "",
            pesticidesUsed = "",
            irrigationLand = "",
            dhanProfit = "",
            makaiProfit = "",
            kodoProfit = "",
            gahunProfit = "",
            phapharProfit = "",
            jauProfit = "",
            otherCropProfit = "",
            oilseedProfit = "",
            pulsecropProfit = "",
            freshVegProfit = "",
            aluProfit = "",
            spicecropProfit = "",
            fruitProfit = "",
            kandamulProfit = "",
            otherAgriName = "",
            otherAgriProfit = "",
            otherAgriUnit = "",
            localCowNo = "",
            hybridCowNo = "",
            localBuffaloNo = "",
            hybridBuffaloNo = "",
            localGoatNo = "",
            hybridGoatNo = "",
            localSheepNo = "",
            hybridSheepNo = "",
            localPigNo = "",
            hybridPigNo = "",
            otherAnimal = "",
            otherAnimalNo = "",
            localHenNo = "",
            hybridHenNo = "",
            pigeonNo = "",
            fishPondNo = "",
            beekeepingNo = "",
            otherBird = "",
            otherBirdNo = "",
            milkAmt = "",
            gheeAmt = "",
            otherDairyAmt = "",
            meatAmt = "",
            manureAmt = "",
            urineAmt = "",
            woolAmt = "",
            eggAmt = "",
            fishAmt = "",
            honeyAmt = "",
            otherAmt = "",
            agricultureIncome = "",
            businessIncome = "",
            jobIncome = "",
            allowanceIncome = "",
            foreignEmploymentIncome = "",
            laborIncome = "",
            rentIncome = "",
            investmentIncome = "",
            otherIncome = "",
            foodExpense = "",
            clothingExpense = "",
            educationExpense = "",
            healthExpense = "",
            festivalExpense = "",
            householdExpense = "",
            agriculturalExpense = "",
            installmentPaymentExpense = "",
            otherExpense = "",
            remittanceUsage = "",
            famInvestment = "",
            monthsSelfSustainable = "",
            loanStatus = "",
            loanFrom = "",
            loanPurpose = "";

    public String getFam_main_occupation() {
        return famMainOccupation;
    }

    public String getProperty_status() {
        return propertyStatus;
    }

    public String getProperty_location() {
        return propertyLocation;
    }

    public String getMale_property_area() {
        return malePropertyArea;
    }

    public String getFemale_property_area() {
        return femalePropertyArea;
    }

    public String getField_land() {
        return fieldLand;
    }

    public String getGardening_land() {
        return gardeningLand;
    }

    public String getDense_land() {
        return denseLand;
    }

    public String getSlope_land() {
        return slopeLand;
    }

    public String getForest_land() {
        return forestLand;
    }

    public String getSelf_earned_area() {
        return selfEarnedArea;
    }

    public String getContract_area() {
        return contractArea;
    }

    public String getRented_area() {
        return rentedArea;
    }

    public String getDense_area() {
        return denseArea;
    }

    public String getSlope_barrier_area() {
        return slopeBarrierArea;
    }

    public String getPrivate_forest_area() {
        return privateForestArea;
    }

    public String getOther_land_status() {
        return otherLandStatus;
    }

    public String getOther_land_earned() {
        return otherLandEarned;
    }

    public String getOther_land_rented() {
        return otherLandRented;
    }

    public String getSelf_farming_status() {
        return selfFarmingStatus;
    }

    public String getSelf_farming_procedure() {
        return selfFarmingProcedure;
    }

    public String getManure_used() {
        return manureUsed;
    }

    public String getPesticides_used() {
        return pesticidesUsed;
    }

    public String getIrrigation_land() {
        return irrigationLand;
    }

    public String getDhan_profit() {
        return dhanProfit;
    }

    public String getMakai_profit() {
        return makaiProfit;
    }

    public String getKodo_profit() {
        return kodoProfit;
    }

    public String getGahun_profit() {
        return gahunProfit;
    }

    public String getPhaphar_profit() {
        return phapharProfit;
    }

    public String getJau_profit() {
        return jauProfit;
    }

    public String getOther_crop_profit() {
        return otherCropProfit;
    }

    public String getOilseed_profit() {
        return oilseedProfit;
    }

    public String getPulsecrop_profit() {
        return pulsecropProfit;
    }

    public String getFresh_veg_profit() {
        return freshVegProfit;
    }

    public String getAlu_profit() {
        return aluProfit;
    }

    public String getSpicecrop_profit() {
        return spicecropProfit;
    }

    public String getFruit_profit() {
        return fruitProfit;
    }

    public String getKandamul_profit() {
        return kandamulProfit;
    }

    public String getOther_agri_name() {
        return otherAgriName;
    }

    public String getOther_agri_profit() {
        return otherAgriProfit;
    }

    public String getOther_agri_unit() {
        return otherAgriUnit;
    }

    public String getLocal_cow_no() {
        return localCowNo;
    }

    public String getHybrid_cow_no() {
        return hybridCowNo;
    }

    public String getLocal_buffalo_no() {
        return localBuffaloNo;
    }

    public String getHybrid_buffalo_no() {
        return hybridBuffaloNo;
    }

    public String getLocal_goat_no() {
        return localGoatNo;
    }

    public String getHybrid_goat_no() {
        return hybridGoatNo;
    }

    public String getLocal_sheep_no() {
        return localSheepNo;
    }

    public String getHybrid_sheep_no() {
        return hybridSheepNo;
    }

    public String getLocal_pig_no() {
        return localPigNo;
    }

    public String getHybrid_pig_no() {
        return hybridPigNo;
    }

    public String getOther_animal() {
        return otherAnimal;
    }

    public String getOther_animal_no() {
        return otherAnimalNo;
    }

    public String getLocal_hen_no() {
        return localHenNo;
    }

    public String getHybrid_hen_no() {
        return hybridHenNo;
    }

    public String getPigeon_no() {
        return pigeonNo;
    }

    public String getFish_pond_no() {
        return fishPondNo;
    }

    public String getBeekeeping_no() {
        return beekeepingNo;
    }

    public String getOther_bird() {
        return otherBird;
    }

    public String getOther_bird_no() {
        return otherBirdNo;
    }

    public String getMilk_amt() {
        return milkAmt;
    }

    public String getGhee_amt() {
        return gheeAmt;
    }

    public String getOther_dairy_amt() {
        return otherDairyAmt;
    }

    public String getMeat_amt() {
        return meatAmt;
    }

    public String getManure_amt() {
        return manureAmt;
    }

    public String getUrine_amt() {
        return urineAmt;
    }

    public String getWool_amt() {
        return woolAmt;
    }

    public String getEgg_amt() {
        return eggAmt;
    }

    public String getFish_amt() {
        return fishAmt;
    }

    public String getHoney_amt() {
        return honeyAmt;
    }

    public String getOther_amt() {
        return otherAmt;
    }

    public String getAgriculture_income() {
        return agricultureIncome;
    }

    public String getBusiness_income() {
        return businessIncome;
    }

    public String getJob_income() {
        return jobIncome;
    }

    public String getAllowance_income() {
        return allowanceIncome;
    }

    public String getForeign_employment_income() {
        return foreignEmploymentIncome;
    }

    public String getLabor_income() {
        return laborIncome;
    }

    public String getRent_income() {
        return rentIncome;
    }

    public String getInvestment_income() {
        return investmentIncome;
    }

    public String getOther_income() {
        return otherIncome;
    }

    public String getFood_expense() {
        return foodExpense;
    }

    public String getClothing_expense() {
        return clothingExpense;
    }

    public String getEducation_expense() {
        return educationExpense;
    }

    public String getHealth_expense() {
        return healthExpense;
    }

    public String getFestival_expense() {
        return festivalExpense;
    }

    public String getHousehold_expense() {
        return householdExpense;
    }

    public String getAgricultural_expense() {
        return agriculturalExpense;
    }

    public String getInstallment_payment_expense() {
        return installmentPaymentExpense;
    }

    public String getOther_expense() {
        return otherExpense;
    }

    public String getRemittance_usage() {
        return remittanceUsage;
    }

    public String getFam_investment() {
        return famInvestment;
    }

    public String getMonths_self_sustainable() {
        return monthsSelfSustainable;
    }

    public String getLoan_status() {
        return loanStatus;
    }

    public String getLoan_from() {
        return loanFrom;
    }

    public String getLoan_purpose() {
        return loanPurpose;
    }
}
