/*
 * Process-wide singleton around the native VC3 API that enumerates modules and their units and
 * loads or unloads modules. Loads are reference-counted per module id. A repeated LoadModule for
 * the same id returns the cached schema, and only the UnloadModule that brings the count to zero
 * unloads the module natively. Every LoadModule therefore needs one matching UnloadModule, as
 * DeviceManager.getAttachedDevices does in a finally block. Every public method except getInstance
 * and getDeviceInformations synchronizes on the instance.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.cwrap.vc.BraviraVC3APILibrary;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.cwrap.vc.VC3APILoader;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_MODULE_SCHEMA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_UNIT_SCHEMA;
import com.bravira.imaging.capturing.exception.ImagingCapturingExeptionBuilder;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.HashMap;
import java.util.Map;

class ModuleManager {

	private final BraviraVC3APILibrary vcLib = VC3APILoader.GetInstance();
	
	private static ModuleManager _instance = null;
	
	// Reference-counted entry for a loaded module
	class ModuleEntry {
		/**
		 * Starts at 1 because the LoadModule call that creates the entry is its first holder.
		 */
		public int count = 1;			
		public DRMVC3_MODULE_SCHEMA module;
		
		public ModuleEntry(DRMVC3_MODULE_SCHEMA module) {
			this.module = module;
		}
		
		public DRMVC3_MODULE_SCHEMA acquire() {
			count++;
			return module;
		}
		
		public void release() {
			// Example: two loads give count 2, and the first unload leaves 1 so the module stays
			// loaded. The second unload reaches 0, which triggers the native unload and removes
			// the entry.
			if(count > 0) { 
				count--;
			}
		}
		
		boolean isEmpty() {
			return count == 0;
		}
	}
	
	/**
	 * LoadModule keys entries by the requested id and UnloadModule looks them up by module.id, so
	 * the two must match for an entry to be found.
	 */
	Map<Integer, ModuleEntry> moduleMap = new HashMap<Integer, ModuleEntry>();

	public static synchronized ModuleManager getInstance() {
		if(_instance == null) {
			_instance = new ModuleManager();
		}
		return _instance;
	}

	public synchronized DRMVC3_MODULE_SCHEMA[] EnumVC3Modules() throws BraviraException {
		DRMVC3_MODULE_SCHEMA[] modules = new DRMVC3_MODULE_SCHEMA[0];
		
		PointerByReference modulePointer = new PointerByReference();
		IntByReference numModules = new IntByReference(0);
		
		int error = vcLib.EnumVC3Modules(modulePointer, numModules);
		ImagingCapturingExeptionBuilder.checkError(error);
		
		// With no modules, the empty array is returned and FreeVC3Mem is not called.
		if(numModules.getValue() > 0) {
			final DRMVC3_MODULE_SCHEMA first = new DRMVC3_MODULE_SCHEMA(modulePointer.getValue());
			// The structures are read from the native block here, before the next line frees it,
			// so these two steps must stay in this order.
			modules = (DRMVC3_MODULE_SCHEMA[]) first.toArray(numModules.getValue());
			vcLib.FreeVC3Mem(modulePointer.getValue());
		}
		
		return modules;
	}
	
	public synchronized DRMVC3_MODULE_SCHEMA LoadModule(int id) throws BraviraException {
		final ModuleEntry entry = moduleMap.get(id);
		
		if(entry == null) {
			// The module is loaded with no event handler and a null context pointer.
			BraviraVC3APILibrary.DrmVC3_EventHandler eventHandler = null;
			
			final DRMVC3_MODULE_SCHEMA module = new DRMVC3_MODULE_SCHEMA();
			
			final int error = vcLib.LoadVC3Module(id, eventHandler, Pointer.NULL, module);
			ImagingCapturingExeptionBuilder.checkError(error);
			
			moduleMap.put(id, new ModuleEntry(module));

			return module;
		}
		
		// An already loaded id only raises the count and returns the same schema object without a
		// native call.
		return entry.acquire();
	}
	
	public synchronized DRMVC3_UNIT_SCHEMA[] EnumVC3Units(DRMVC3_MODULE_SCHEMA module) throws BraviraException {
		DRMVC3_UNIT_SCHEMA[] units = new DRMVC3_UNIT_SCHEMA[0];
		
		final PointerByReference unitPointer = new PointerByReference();
		final IntByReference numUnits = new IntByReference(0);
		
		int error = vcLib.EnumVC3Units(module, unitPointer, numUnits);
		ImagingCapturingExeptionBuilder.checkError(error);
		
		if(numUnits.getValue() > 0) {
			final DRMVC3_UNIT_SCHEMA firstUnit = new DRMVC3_UNIT_SCHEMA(unitPointer.getValue());
			units = (DRMVC3_UNIT_SCHEMA[]) firstUnit.toArray(numUnits.getValue());
			vcLib.FreeVC3Mem(unitPointer.getValue());
		}
		
		return units;
	}
	
	public synchronized void UnloadModule(DRMVC3_MODULE_SCHEMA module) throws BraviraException {
		final ModuleEntry entry = moduleMap.get(module.id);
		// A module with no entry is ignored without error.
		if(entry != null) {
			entry.release();
			if(entry.isEmpty()) {
				int error = vcLib.UnLoadVC3Module(entry.module);
				ImagingCapturingExeptionBuilder.checkError(error);
				moduleMap.remove(module.id);
			}
		}
	}

	/**
	 * Not synchronized itself, because EnumVC3Units already is. Each unit's id becomes the index,
	 * its serial number the name and its firmware version the version.
	 */
	public DeviceInfo[] getDeviceInformations(DRMVC3_MODULE_SCHEMA module) throws BraviraException {
		DRMVC3_UNIT_SCHEMA[] units = EnumVC3Units(module);
		
		DeviceInfo[] infos = new DeviceInfo[units.length];
		
		for (int i = 0; i < units.length; i++) {
			DeviceInfo info = new DeviceInfo();
			info.index = units[i].id;
			info.name = units[i].SerialNumber;
			info.version = units[i].FirmwareVersion;
			
			infos[i] = info;
		}
		
		return infos;
	}
}
